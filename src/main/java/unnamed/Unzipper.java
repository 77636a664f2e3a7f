/*
 * Extracts a zip archive, read from a file path or from any input stream, into a target directory,
 * creating that directory and any parent folders as needed. Each entry name is resolved under the
 * target, and the entry is skipped when its canonical path falls outside it. Errors are logged and
 * end the extraction instead of being thrown.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Unzipper
{
	private String _zipFile;
	private String _location;
	
	public Unzipper(String zipFile, String location)
	{
		_zipFile = zipFile;
		_location = location;
		
		// The target directory exists as soon as the object is built, before any unzip call.
		_dirChecker("");
	}
	
	private void _dirChecker(String dir)
	{
		File f = new File(_location + dir);
		
		if(!f.isDirectory())
		{
			f.mkdirs();
		}
	}
	
	private boolean _isInsideLocation(String name) throws IOException
	{
		String base = new File(_location).getCanonicalPath();
		String target = new File(_location + name).getCanonicalPath();
		// Entry names are appended to _location as raw strings. When _location ends with a
		// separator, the target must be the base itself or lie under the base plus a separator;
		// otherwise a plain string-prefix test is made.
		if (_location.length() == 0 || _location.endsWith("/") || _location.endsWith(File.separator)) {
			return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		}
		return target.startsWith(base);
	}
	
	public void unzip(){
		try {
			FileInputStream fin = new FileInputStream(_zipFile);
			unzip(fin);
		} catch(Exception e){
			Log.e("Decompress", "unzip", e);
		}
	}

	public void unzip(InputStream inputStream )
	{
		ZipInputStream zin = new ZipInputStream(inputStream);
		try  {
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {
				byte[] buf = new byte[1024];
				Log.v("Decompress", "Unzipping " + ze.getName());

				if(!_isInsideLocation(ze.getName())) {
					Log.w("Decompress", "Skipping entry outside target folder: " + ze.getName());
					zin.closeEntry();
					continue;
				}

				if(ze.isDirectory()) {
					_dirChecker(ze.getName());
				} else {
					// Parent folders are created here too, since a file entry may come before its
					// directory entry or have none.
					new File(_location + ze.getName()).getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(_location + ze.getName());
					try {
						int len;
						while ((len = zin.read(buf)) != -1) {
							fout.write(buf, 0, len);
						}
						zin.closeEntry();
					} finally {
						fout.close();
					}
					
				}
				
			}
		} catch(Exception e) {
			Log.e("Decompress", "unzip", e);
		} finally {
			try {
				zin.close();
			} catch(IOException e) {
			}
		}

	}
	
}

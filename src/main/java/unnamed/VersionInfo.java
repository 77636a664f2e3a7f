/*
 * Holds one release's version string and its four numeric parts, along with size, description and
 * download-location fields, and orders versions by those parts.
 */
package unnamed;

public class VersionInfo implements Comparable {
	
	public long size;
	public String version;
	public String description;
	public int major;
	public int minor;
	public int patch;
	public int build;
	public String downloadUrl;
	
	public VersionInfo(){
		super();
	}
	
	public VersionInfo(String versionInfo){
		super();
		version = versionInfo;
		parseVersion();
	}
	
	//Return value:
	//-1 - older
	//0 - equal
	//1 - newer
	public int compareVersion(VersionInfo newVersion) {
		int ret = 1;
		if (major == newVersion.major) {
			if (minor == newVersion.minor) {
				if (patch == newVersion.patch) {
					if (build == newVersion.build) 
						ret = 0;
					else if (build > newVersion.build)
						ret = 1;
					else 
						ret = -1;
				}
				else if (patch > newVersion.patch) 
					ret = 1;
				else 
					ret = -1;
			}
			else if (minor > newVersion.minor) 
				ret = 1;
			else 
				ret = -1;
		}
		else if (major > newVersion.major)
			ret = 1;
		else 
			ret = -1;
		return ret;
	}
	
	//parse the version string.
	public void parseVersion() {
		String ver = version;
		String strVer = "BEETHOVEN.ANDROID_" ;
		if (ver.contains(strVer))
			ver = ver.substring(strVer.length());
		String[] parts = ver.split("\\.");
		if (parts.length == 4) {
		      major = Integer.parseInt(parts[0]);
		      minor = Integer.parseInt(parts[1]);
		      patch = Integer.parseInt(parts[2]);
		      build = Integer.parseInt(parts[3]);
		}
	}

	/**
	 * Natural ordering for sorting; the argument must be a VersionInfo, or the cast throws
	 * ClassCastException.
	 */
	public int compareTo(Object vi) {
		return compareVersion((VersionInfo) vi);
	}
}

/*
 * Declares native dictionary operations from the Android-JNI library. Results come back by filling
 * caller-supplied WordEx or WordHolder objects, with a boolean or int returned as status.
 */
package cn.Cytaro.DataAccess;

public class CentralizedFileDictionary {
	
	static {
	    System.loadLibrary("Android-JNI");
	}
	
	public native void InitialDictionary(int iCacheSize, boolean bFullExampleSentence);
	public native int  LoadDictionary(String pStrPath, String pStrHeadFileName);
	public native boolean LookupWords(String pStrWildCardWord, WordHolder pWH, int iMaxWordCounts);

	public native boolean LookupWord(String pStrWildCardWord, WordEx pWord);
	public native void BeginTraverse();
	public native boolean GetNextWord(WordEx pWord);
	public native void CloseDictionary();
}

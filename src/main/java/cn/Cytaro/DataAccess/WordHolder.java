/*
 * A mutable output holder whose words array is handed to CentralizedFileDictionary.LookupWords to
 * fill.
 */
package cn.Cytaro.DataAccess;

public class WordHolder {

	public WordHolder()
	{
		
	}
	
	public String[] words;
}

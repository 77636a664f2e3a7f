/*
 * Dictionary lookup command (type 13, path /QueryWord). The constructor keeps the word as typed
 * for dictionary types 0 and 1 and hex-encodes it for any other type. buildRequest sends the word
 * with DICT_TYPE EE, EC or CE and a limit of 10 entries. parseResponse turns each entry of the
 * reply's WORDS array into a WordEx through parseWord and keeps only the entries that parse, so
 * results stays empty when the request fails.
 */
package unnamed;

import android.util.Log;

import cn.Cytaro.DataAccess.SentencePair;
import cn.Cytaro.DataAccess.WordEx;
import cn.Cytaro.DataAccess.WordTranslation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordQueryRequest extends ApiRequest {
	
	private List results;
	private String word;
	private int dictType;
	
	public WordQueryRequest(String word, int dictType) {
		super();
		commandType = 13;
		path = "/QueryWord";
		this.dictType = dictType;
		if (this.dictType == 0) // English/English
			this.word = word;
		else if (this.dictType == 1) { // English/Chinese
			this.word = word;
		} else { // Chinese/English
			this.word = toHex(word);
		}
		// Starts empty, so getResults never returns null; parseResponse appends to it, so parsing
		// a second time duplicates entries.
		results = new ArrayList();
	}
	
	public List getResults() {
		return results;
	}

	@Override
	public void buildRequest() {
		JSONObject json = new JSONObject();
		try {
			json.put("CMDTYPE", commandType);
			json.put("PV", "1.0.0.0");
			json.put("CT", clientId);

			JSONObject var = new JSONObject();
			var.put("WORD", word);
			// Any dictType other than 0 or 1, such as 2 or -1, is sent as CE, which matches the
			// hex encoding chosen in the constructor.
			String dict = this.dictType == 0 ? "EE" : this.dictType == 1 ? "EC" : "CE";
			var.put("DICT_TYPE", dict);
			var.put("MAX_NUM", 10);
			json.put("VAR",  var);
			body = json.toString();
			Log.i("JsonQueryWord", "request: " + json.toString());
		} catch (Exception e) {
			success = false;
		}
	}
	
	/**
	 * Uppercase hex digits, indexed by nibble value 0 to 15.
	 */
	private static final char[] DIGITS = {'0', '1', '2', '3',   
        '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };  
   
	/**
	 * Encodes the string's bytes in the platform default charset as two uppercase hex digits per
	 * byte, high nibble first, so the output has twice as many characters as there are bytes.
	 */
	public static String toHex(String content)  
   {  
       byte[] aa=content.getBytes();  
       
       StringBuilder strHex = new StringBuilder(aa.length * 2);  
       for (int i = 0; i < aa.length; i++) {  
           // Masking before the shift keeps the index within 0..15 even for negative bytes: byte
           // -93 (0xA3) masks to 160 and shifts to 10, giving 'A', and its low nibble 3 gives '3'.
           strHex.append(DIGITS[(aa[i] & 0xf0) >> 4]);  
           strHex.append(DIGITS[(aa[i] & 0x0f) >> 0]);  
       }  
       return strHex.toString();  
   }
	
	@Override
	public void parseResponse() {
		try {
			JSONObject json = new JSONObject(responseBody);
			JSONObject var = json.getJSONObject("d");
			// A non-zero RESULT leaves results untouched and copies FR into errorMessage.
			success = (var.getInt("RESULT") == 0);
			if (success) {
				JSONArray words = var.getJSONArray("WORDS");
				for (int i = 0; i < words.length(); i++) {
					JSONObject jo = words.getJSONObject(i);
					WordEx w = parseWord(jo);
					// Entries that parseWord rejects come back null and are skipped, so results
					// can hold fewer items than WORDS.
					if (w != null)
						results.add(w);
				}
			} else {
				errorMessage = var.getString("FR");
			}
		} catch (JSONException e) {
			success = false;
			e.printStackTrace();
		}
	}

	/**
	 * Parses one word entry of the result; null when WORD, PS_UK, PS_US, TRAN or MP3 is missing.
	 */
	private WordEx parseWord(JSONObject jo) {
		WordEx word = null;
		try {
			word = new WordEx();
			word.word = jo.getString("WORD");
			word.phoneticSymbol1 = jo.getString("PS_UK");
			word.phoneticSymbol2 = jo.getString("PS_US");
			JSONObject jomeaning = jo.getJSONObject("TRAN");
			WordTranslation meaning = new WordTranslation();
			meaning.translation = jomeaning.getString("TRAN");
			word.meaning = meaning;
			// MM is optional: a missing array is caught here, and one item without TRAN also drops
			// the whole moreMeanings array, while the word itself is still returned.
			try {
				JSONArray jomoremeanings = jo.getJSONArray("MM");
				if (jomoremeanings.length() > 0) {
					WordTranslation[] moremeanings = new WordTranslation[jomoremeanings.length()];
					for (int j = 0; j < jomoremeanings.length(); j++) {
						JSONObject jo1 = jomoremeanings.getJSONObject(j);
						moremeanings[j] = new WordTranslation();
						moremeanings[j].translation = jo1.getString("TRAN");

					}
					word.moreMeanings = moremeanings;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// SEN works the same way: a missing array, or any item lacking SEN or TRAN, leaves
			// sampleSentences unset without rejecting the word.
			try {
				JSONArray joexampleSentences = jo
						.getJSONArray("SEN");
				if (joexampleSentences.length() > 0) {
					SentencePair[] exampleSentences = new SentencePair[joexampleSentences
							.length()];
					for (int j = 0; j < joexampleSentences.length(); j++) {
						JSONObject jo1 = joexampleSentences.getJSONObject(j);
						exampleSentences[j] = new SentencePair();
						exampleSentences[j].sentence = jo1.getString("SEN");
						exampleSentences[j].translation = jo1.getString("TRAN");

					}
					word.sampleSentences = exampleSentences;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reading MP3 as a string is what makes the key required: when it is absent, getString
			// throws and the outer catch rejects the whole entry.
			String bytes4mp3 = jo.getString("MP3");
			try {
				// When MP3 holds an array, the MP3 text of its first element is stored in icon as
				// platform-charset bytes; when it holds a plain string, getJSONArray throws and
				// icon stays unset.
				JSONArray mp3 = jo.getJSONArray("MP3");
				if (mp3.length() > 0) {
					String text = mp3.getJSONObject(0).getString("MP3");
					word.icon = text.getBytes();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Failures on required fields end here and return null rather than a partly filled
			// WordEx.
			word = null;
		}
		return word;
	}

}

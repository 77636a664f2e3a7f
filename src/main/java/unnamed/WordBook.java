/*
 * Keeps an in-memory list of saved word memos that mirrors the database. init loads it, addWord
 * turns a dictionary entry into a memo and inserts it unless the word is already listed, and
 * removeWord deletes from both. init must run first, because the other methods use the list
 * without a null check.
 */
package unnamed;

import android.content.Context;

import cn.Cytaro.DataAccess.WordEx;

import java.util.ArrayList;
import java.util.List;

public class WordBook {

    private static List wordList = null;
    public static List getWordList(){
        return wordList;
    }
    static public void init(Context context) {
        wordList = AppDatabase.getInstance().loadMemos();
        if(wordList == null)
        	wordList = new ArrayList();
    }
    static public void removeWord(Memo memo){
    	// The scan stops at the first case-insensitive match of the word.
    	for(int i=0;i<wordList.size();i++){
    		if(((Memo)wordList.get(i)).getWord().equalsIgnoreCase(memo.getWord())){   			
    			wordList.remove(memo);
    			AppDatabase.getInstance().deleteMemo(memo);
    			break;
    		}
    	}
    }
    
    static public void addWord(WordEx word){
    	if(word != null){
    		Memo info = new Memo();
    		info.setWord(word.word);
    		info.setCourse(word.word);
    		// Joins both phonetic symbols with a comma when both are non-empty, so "a" and "b"
    		// give "a,b". Otherwise it uses whichever one is present, or an empty string.
    		String phonic = "";
    		if(DeviceUtils.isNotEmpty(word.phoneticSymbol1)){
    			phonic = word.phoneticSymbol1;
    			if(DeviceUtils.isNotEmpty(word.phoneticSymbol2))
    				phonic += ","+word.phoneticSymbol2;
    		}
    		else if(DeviceUtils.isNotEmpty(word.phoneticSymbol2))
    				phonic = word.phoneticSymbol2;
			info.setPhonetic(phonic);
    		info.setMeaning(word.meaning.translation);
    		if(word.wordvoice != null && word.wordvoice.length > 0 && word.wordvoice != null && word.wordvoice[0].mp3.length > 0)
    			info.setAudio(word.wordvoice[0].mp3);
    		addWordIfAbsent(info);
    	}
    }
    /**
     * Words are compared ignoring case; a new memo takes its database row id before it joins the
     * list.
     */
    private static void addWordIfAbsent(Memo memo){
    	boolean needAdd = true;
        for (int i = 0; i < wordList.size(); i++) {
            if (((Memo) wordList.get(i)).getWord().equalsIgnoreCase(memo.getWord())) {
                needAdd = false;
                break;
            }
        }
        if(needAdd){
        	Long id = AppDatabase.getInstance().insertMemo(memo);
        	memo.setId(id.intValue());
        	wordList.add(memo);
        }      
    }
}

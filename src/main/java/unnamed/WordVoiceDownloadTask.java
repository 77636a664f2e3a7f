package unnamed;

import android.util.Log;

import cn.Cytaro.DataAccess.WordEx;
import cn.Cytaro.DataAccess.WordVoice;

import com.cytaro.activity.SearchWordActivity;

public class WordVoiceDownloadTask implements Runnable {
	final SearchWordActivity activity ;
	final WordEx word ;

	public WordVoiceDownloadTask( SearchWordActivity actv, WordEx wordEx ) {
		activity = actv ;
		word = wordEx ;
	}

	@Override
	public void run() {
		// The icon bytes are read as a URL string in the default charset. The result is stored as
		// a single WordVoice so later displays reuse it. An empty download leaves wordvoice null,
		// so the next display tries again.
		final String mp3String = new String(word.icon);
		Log.i("DisplayWordInfo", "download [ "+word.word+"] mp3 url="+mp3String);
		final byte[] mp3Bytes = activity.downloadBytes(mp3String);
		if(mp3Bytes.length > 0) {
			final WordVoice[] wordVoices = new WordVoice[1];
			wordVoices[0] = new WordVoice();
			wordVoices[0].mp3 = mp3Bytes;
			word.wordvoice = wordVoices;
		}
	}
}

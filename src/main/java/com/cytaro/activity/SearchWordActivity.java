/*
 * Word lookup screen. Typed or spoken text is sent as a WordQueryRequest through RequestManager
 * with a single SearchResponseObserver attached, and matches come back to showResults. Matches
 * appear as a scrollable row of tappable words, plus a detail panel for the first match. The panel
 * shows the word, its phonetics, a basic translation and sample sentences, built as RelativeLayout
 * children chained by numeric ids counted up from 1001. Voice input starts the system speech
 * recognizer with request code 1234 and offers its candidates in a dialog. Listener, handler and
 * observer classes receive this activity and call back in through the static wrappers, because the
 * worker methods are private.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Cytaro.DataAccess.SentencePair;
import cn.Cytaro.DataAccess.WordEx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.AddWordToVocabularyClickListener;
import unnamed.PlayWordVoiceClickListener;
import unnamed.SearchClickListener;
import unnamed.VoiceSearchClickListener;
import unnamed.SearchCancelClickListener;
import unnamed.SearchResultHandler;
import unnamed.SearchResultItemClickListener;
import unnamed.SuggestionItemClickListener;
import unnamed.NoOpDialogClickListener;
import unnamed.SearchResponseObserver;
import unnamed.ThemeBackground;
import unnamed.DeviceUtils;
import unnamed.RequestManager;
import unnamed.WordQueryRequest;
import unnamed.WordVoiceDownloadTask;

public class SearchWordActivity extends Activity {

	private TextView wordLabel;
	private TextView phoneticLabel;
	private RelativeLayout wordDisplayArea;
	private RelativeLayout translationArea;
    private EditText searchEdit;
    private ImageView searchButton;
    private ImageView microphoneButton;
    private SearchResponseObserver wordObserver;
    /**
     * Created during field initialization, so it exists before onCreate and before any view
     * lookup.
     */
    private final Handler handler = new SearchResultHandler(this);
    private HorizontalScrollView resultScroll;
	private LinearLayout resultLayout;
	private ImageView playButton;
	private ImageView addButton;
	private Button backButton;
	private AlertDialog voiceDialog;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.search_word_activity);
        // Must follow setContentView, because initBackground looks up the root layout by id.
        this.initBackground();

        // This one observer is attached to every WordQueryRequest that searchWord submits.
        this.wordObserver = new SearchResponseObserver(this, null);

        this.resultScroll = (HorizontalScrollView)this.findViewById(R.id.search_result_scroll_view);
        this.resultLayout = (LinearLayout)this.findViewById(R.id.search_result_hint);
        this.wordDisplayArea = (RelativeLayout)this.findViewById(R.id.word_display_area);
	    // Stays hidden until displayWord receives a word with non-empty text.
	    this.wordDisplayArea.setVisibility(View.GONE);

	    this.wordLabel = (TextView)this.findViewById(R.id.label_word);
	    this.phoneticLabel = (TextView)this.findViewById(R.id.label_phonetic);

	    this.addButton = (ImageView) this.findViewById(R.id.bg_add_new);
	    this.addButton.setOnClickListener(new AddWordToVocabularyClickListener(this));

	    this.playButton = (ImageView) this.findViewById(R.id.bg_play_mp3);
	    this.playButton.setOnClickListener(new PlayWordVoiceClickListener(this));

	    this.translationArea = (RelativeLayout)this.findViewById(R.id.translation_display_area);

	    this.searchEdit = (EditText) this.findViewById(R.id.search_src_edit);

	    this.searchButton = (ImageView) this.findViewById(R.id.search_button);
	    this.searchButton.setOnClickListener(new SearchClickListener(this));

	    this.microphoneButton = (ImageView) this.findViewById(R.id.microphone_button);
	    this.microphoneButton.setOnClickListener(new VoiceSearchClickListener(this));

        this.backButton = (Button) this.findViewById(R.id.BackButton);
        this.backButton.setOnClickListener(new SearchCancelClickListener(this));

	    // Hiding the microphone when no activity handles ACTION_RECOGNIZE_SPEECH means
	    // startVoiceRecognition is not reached through this button when startActivityForResult
	    // would find no target.
	    PackageManager pm = this.getPackageManager();
	    if (pm != null) {
		    final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		    final List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            if (activities.size() == 0) {
			    this.microphoneButton.setVisibility(View.GONE);
		    }
	    }
    }

	private void initBackground() {
		final LinearLayout viewGroup = (LinearLayout) this.findViewById(R.id.SearchWord);
		ThemeBackground.setGroupBackground(this.getApplicationContext(), viewGroup, "word_bg.jpg", false);
	}

	private void startVoiceRecognition() {
		final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请朗读需要查询单词的发音");
		// 1234 must match the request code checked in onActivityResult, or the recognizer's
		// results are ignored.
		this.startActivityForResult(intent, 1234);
	}

	private void displayWord(final WordEx word) {
		// A null word, null text or empty text leaves the previous display unchanged.
		if(word == null || word.word == null || word.word.length() <= 0) {
			return;
		}

		Log.i("DisplayWordInfo", "-------------->"+word.word);

		this.wordDisplayArea.setVisibility(View.VISIBLE);

		// When no voice is attached but icon bytes exist, the voice is downloaded on a background
		// thread; until it arrives the play button plays nothing.
		if(word.wordvoice == null && word.icon.length > 0) {
			new Thread(new WordVoiceDownloadTask(this, word)).start();
		}

		this.wordLabel.setText(word.word);
		// A word of 12 or more characters drops from 35 to 25: "vocabularies" (12) gets 25,
		// "dictionary" (10) keeps 35.
		this.wordLabel.setTextSize(word.word.length() >= 12 ? 25 : 35);
		// The WordEx is kept as the label's tag, and getWordLabel exposes the label to other
		// classes.
		this.wordLabel.setTag(word);
		// Both symbols give "[p1,p2]", only one gives "[p1]" or "[p2]", and neither gives an empty
		// label without brackets.
		String phoneticSymbols = "";
		if(DeviceUtils.isNotEmpty(word.phoneticSymbol1)) {
			phoneticSymbols += word.phoneticSymbol1;
			if(DeviceUtils.isNotEmpty(word.phoneticSymbol2)) {
				phoneticSymbols += "," + word.phoneticSymbol2;
			}
		} else if(DeviceUtils.isNotEmpty(word.phoneticSymbol2)) {
			phoneticSymbols += word.phoneticSymbol2;
		}

		this.phoneticLabel.setText(phoneticSymbols.length() > 0 ? "[" + phoneticSymbols + "]" : "");

		// Clears the previous word's meaning and sentence views, so the id chain below starts
		// fresh.
		translationArea.removeAllViewsInLayout();

        // addMeaningViews returns the last id it used, and the sentence section anchors below that
        // id.
        this.addSampleSentenceViews(word, this.addMeaningViews(word));
	}

	private void searchWord(final String fromWord) {
        // Null and empty input are ignored, so no request is sent and no progress dialog is shown.
        if (fromWord == null) {
            return;
        }
        if(!"".equals(fromWord)) {
            int toId;
            boolean isChinese = Pattern.compile("[\u4e00-\u9fa5]").matcher(fromWord.substring(0,1)).matches();
            if (isChinese) {
                toId = 2;
            } else {
                toId = 1;
            }
            final WordQueryRequest req = new WordQueryRequest(fromWord, toId);
            req.addObserver(this.wordObserver);
            RequestManager.getInstance().submit(req);
			// The progress dialog is shown after the request is submitted.
			DeviceUtils.showProgressDialog(this, R.string.searching, R.layout.search_word_activity, R.id.FillTitleBar );
        }
	}

	private void showResults(final List wordex) {
		// Null or empty results only show a toast and leave the current panel as it was. Otherwise
		// every match gets a button, and the first match fills the panel.
		if(wordex != null && wordex.size() > 0) {
			this.addResultButtons(wordex);
			this.displayWord((WordEx)wordex.get(0));
		} else {
			Toast.makeText(this, "抱歉，没有找到对应的词汇!", Toast.LENGTH_SHORT).show();
		}
	}

	public static void launchVoiceRecognition(final SearchWordActivity context) {
		context.startVoiceRecognition();
	}

	public static Handler getHandler(final SearchWordActivity context) {
		return context.handler;
	}

    public static EditText getSearchEdit(final SearchWordActivity context) {
        return context.searchEdit;
    }

	public static TextView getWordLabel(final SearchWordActivity context) {
		return context.wordLabel;
	}

	public static void displayWordFor(final SearchWordActivity searchWordActivity, final WordEx wordEx) {
		searchWordActivity.displayWord(wordEx);
	}

	public static void searchFor(final SearchWordActivity searchWordActivity, final String text) {
		searchWordActivity.searchWord(text);
	}

	public static void showResultsFor(final SearchWordActivity searchWordActivity, final List wordEx) {
        searchWordActivity.showResults(wordEx);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only the recognizer's request code with RESULT_OK is handled; a cancelled recognition
		// shows nothing.
		if (requestCode == 1234 && resultCode == RESULT_OK)
		{
			// The same list feeds the adapter and SuggestionItemClickListener, so a tapped row's
			// position indexes the same string in both.
			final ArrayList<String> results = data.getStringArrayListExtra
					(RecognizerIntent.EXTRA_RESULTS);
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, results);
			final View viewer = LayoutInflater.from(this).inflate(R.layout.choose_voice_result, null);
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("语音结果");
			builder.setMessage("请选择您想查询的词汇");
			final ListView list = (ListView) viewer.findViewById(R.id.voice_result_list);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new SuggestionItemClickListener(this, results));
			builder.setView(viewer);
			builder.setPositiveButton(R.string.btn_return, new NoOpDialogClickListener(this));
			// Kept in a field so that getVoiceDialog can expose it.
			this.voiceDialog = builder.create();
			this.voiceDialog.show();
		}
		// super runs for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Ids start at 1001. With a meaning, the header gets 1002 and sits below 1001, the translation
	 * text gets 1003 and sits below 1002, and 1003 is returned. Without a meaning, nothing is
	 * added and 1001 is returned.
	 */
	protected int addMeaningViews(final WordEx wordEx) {
		int viewID = 1001;
		if(wordEx.meaning != null) {
			final String wordTranslation = wordEx.meaning.translation;
			final TextView labelTranslation = new TextView(this);
			// Size is 16 dip plus the font-size offset from MainApplication; the same formula is
			// used for every generated text view on this screen.
			labelTranslation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + MainApplication.getInstance().getFontSize());
			labelTranslation.setPadding(10, 0, 0, 0);
			labelTranslation.setTextColor(Color.WHITE);
			labelTranslation.setBackgroundResource(R.drawable.translation_seperator);
			labelTranslation.setText(R.string.basic_translation);
			labelTranslation.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = 20;
			layoutParams.addRule(RelativeLayout.BELOW, viewID);
			labelTranslation.setId(++viewID);
			translationArea.addView(labelTranslation, layoutParams);

			final TextView txtTranslation = new TextView(this);
			txtTranslation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + MainApplication.getInstance().getFontSize());
			txtTranslation.setTextColor(Color.WHITE);
			txtTranslation.setText(wordTranslation);
			txtTranslation.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.BELOW, viewID);
			layoutParams.leftMargin = 15;
			layoutParams.topMargin = 5;
			txtTranslation.setId(++viewID);
			translationArea.addView(txtTranslation, layoutParams);
		}
		return viewID;
	}

	/**
	 * From 1003, the header gets 1004 and sits below 1003. Each pair adds a sentence below the
	 * previous id (1005) and its translation below that sentence (1006), so the pairs stack
	 * downward. The method returns the header's id, not the last id used.
	 */
	protected int addSampleSentenceViews(final WordEx wordEx, int viewID) {
		final SentencePair[] pairs = wordEx.sampleSentences;
		if(pairs == null || pairs.length < 0)
			return viewID;

		final TextView labelSample = new TextView(this);
		labelSample.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + MainApplication.getInstance().getFontSize());
		labelSample.setPadding(10, 0, 0, 0);
		labelSample.setTextColor(Color.WHITE);
		labelSample.setBackgroundResource(R.drawable.translation_seperator);
		labelSample.setText(R.string.sample_sentence);
		labelSample.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		labelSample.setId(++viewID);
		final int labelID = viewID;

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, viewID - 1);
		layoutParams.topMargin = 20;

		translationArea.addView(labelSample, layoutParams);

		for (int i=0; i < pairs.length; ++i) {
			final SentencePair pair = pairs[i];
			// A null entry ends the loop, so any pairs after it are not shown.
			if(pair == null)
				break;

			final TextView txtSentence = new TextView(this);
			txtSentence.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// The match is case-insensitive and only its first occurrence is colored: for the
			// sentence "Apple pie" and the word "apple", start is 0, end is 5, and characters 0 to
			// 4 take the span.
			final String lowerSentence = pair.sentence.toLowerCase();
			final int start = lowerSentence.indexOf(wordEx.word.toLowerCase());
			final int end = start + wordEx.word.length();
			// The bounds check keeps the span inside the sentence; when there is no match, start
			// is -1 and the plain sentence is shown.
			if (start >= 0 && end > 0 && start <= lowerSentence.length() - wordEx.word.length()) {
				final SpannableStringBuilder strBuilder = new SpannableStringBuilder(pair.sentence);
				strBuilder.setSpan(new ForegroundColorSpan(0xff5cff9f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtSentence.setText(strBuilder);
			} else {
				txtSentence.setText(pair.sentence);
			}

			txtSentence.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + MainApplication.getInstance().getFontSize());

			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 15;
			layoutParams.topMargin = 5;
			layoutParams.addRule(RelativeLayout.BELOW, viewID);
			txtSentence.setId(++viewID);
			txtSentence.setTextColor(0xeaffff22);
			translationArea.addView(txtSentence, layoutParams);

			final TextView txSentenceTranslation = new TextView(this);
			txSentenceTranslation.setTextColor(Color.WHITE);
			txSentenceTranslation.setText(pair.translation);
			txSentenceTranslation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + MainApplication.getInstance().getFontSize());
			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.BELOW, txtSentence.getId());
			layoutParams.leftMargin = 15;

			txSentenceTranslation.setId(++viewID);
			translationArea.addView(txSentenceTranslation, layoutParams);
		}
		return labelID;
	}

	/**
	 * Scrolls back to the start and drops the old buttons. It adds one focusable TextView per
	 * match, tagged with its WordEx, each with its own SearchResultItemClickListener. It always
	 * returns 0.
	 */
	protected int addResultButtons(final List<WordEx> wordex) {
		this.resultScroll.scrollTo(0,0);
		this.resultLayout.removeAllViewsInLayout();
		for(int index = 0; index < wordex.size(); ++index) {
			final WordEx theword = wordex.get(index);
			final TextView btnWord = new TextView(this);
			btnWord.setTag(theword);
			btnWord.setText(theword.word);
			btnWord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 + MainApplication.getInstance().getFontSize());
			btnWord.setTextColor(0xddfffffe);
			btnWord.setFocusable(true);
			btnWord.setBackgroundResource(R.drawable.word_button_selector);
			btnWord.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			btnWord.setOnClickListener(new SearchResultItemClickListener(this));
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 10;
			params.rightMargin = 5;
			this.resultLayout.addView(btnWord, params);
		}
		return 0;
	}
	
	/**
	 * A null URL returns null. Otherwise the content is read in 1 KB chunks on the calling thread
	 * until read returns 0 or less, and the stream is closed. A malformed URL or I/O failure is
	 * only logged and gives an empty array, so a partial download is never kept.
	 */
	public byte[] downloadBytes(final String mp3Url) {
		if(mp3Url == null)
			return null;
		
		final ByteArrayOutputStream mp3Writer = new ByteArrayOutputStream();
		final byte[] buffer = new byte[1024];
		int readed = 0;
		// try-with-resources closes the stream on both the normal and the exception path.
		try (final InputStream reader = (InputStream) (new URL(mp3Url)).getContent())
		{
			while((readed = reader.read(buffer)) > 0)
				mp3Writer.write(buffer, 0, readed);
		}
		catch (final MalformedURLException ue)
		{
			ue.printStackTrace();
		}
		catch (final IOException e)
		{
			e.printStackTrace();
			mp3Writer.reset();
		}
		
		return mp3Writer.toByteArray();
	}

	public static AlertDialog getVoiceDialog(final SearchWordActivity context) {
		return context.voiceDialog;
	}

	@Override
	protected void onDestroy()
	{
		// Dismissed before super.onDestroy so that no progress dialog from searchWord is left tied
		// to a destroyed activity.
		DeviceUtils.dismissProgressDialog();
		super.onDestroy();
	}
}

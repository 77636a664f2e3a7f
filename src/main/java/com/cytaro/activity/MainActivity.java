/*
 * Drives the word-study screen. It lays out the word card, the translation area and four bottom
 * button bars, and steps through a course held by a StudyManager. Listeners and handlers built
 * with this activity call back into it through the public static accessors; dispatchState is one
 * of them, and its operation codes reveal answers, score words or switch bars. How the screen
 * advances depends on the manager's mode: "play" restarts a WordPlayThread, while "recite" and
 * "browser" move the cursor and render the word directly. Rendering fills translationArea with
 * views whose generated ids chain each row below the one before it.
 */
package com.cytaro.activity;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Cytaro.DataAccess.CourseInfo;
import cn.Cytaro.DataAccess.SentencePair;
import cn.Cytaro.DataAccess.WordEx;

import unnamed.CorrectAnswerClickListener;
import unnamed.AddToVocabClickListener;
import unnamed.HyperLinkClickListener;
import unnamed.WordPlayHandler;
import unnamed.MainCourseHandler;
import unnamed.ThemeUpdateReceiver;
import unnamed.ForgetWordClickListener;
import unnamed.IncorrectAnswerClickListener;
import unnamed.NextWordClickListener;
import unnamed.PreviousWordClickListener;
import unnamed.RememberedClickListener;
import unnamed.ForgottenClickListener;
import unnamed.PlayCurrentWordClickListener;
import unnamed.SoundMuteLongClickListener;
import unnamed.WordPlayThread;
import unnamed.TipInfo;
import unnamed.ThemeBackground;
import unnamed.SettingsStore;
import unnamed.ClockBatteryWidget;
import unnamed.StudyManager;
import unnamed.DeviceUtils;

/** 
 * 学习模块用户界面Activity
 * 完成功能：业务逻辑控制；用户界面显示和交互
 * 
 */
public class MainActivity extends Activity {
	
	/** 状态栏电量与时间模块 **/
	private ClockBatteryWidget statusClock = null;
	
	/** 课程管理器 **/
	private StudyManager courseManager = null;
	
	/**
	 * Created but not started in onCreate. In play mode startNextWord cancels the current instance
	 * and replaces it with a freshly started one, and onDestroy cancels whichever is current.
	 */
	public WordPlayThread playThread;
	
	/**
	 * Set from the application's course in initViews. It is then overwritten by loadCourse on
	 * success and by updateCourseName with the manager's title each time a word is shown.
	 */
	private TextView courseNameView;	//课程名称
	
	private TextView wordView;			//单词名称
	
	private TextView phoneticView;		//音标
	
	private ImageView addNewIcon;		//添加单词图标
	
	private ImageView playAudioIcon;	//朗读图标
	
	/**
	 * Rebuilt for every word: showWord empties it, then showCurrentWord or showNotification adds
	 * child views placed by RelativeLayout rules that refer to generated ids.
	 */
	private RelativeLayout translationArea;		//中文释义区域
	
	/**
	 * One of four bars (answer, switch, operate, play) whose visibility showBottomBar sets. Cases
	 * 0 to 4 leave at most one of them visible.
	 */
	private LinearLayout answerBar;		//"对"、"忘记"、"错"按钮区
	
	private ImageButton correctButton;		//"对"按钮
	
	private ImageButton skipButton;			//"不知道"按钮
	
	private ImageButton incorrectButton;	//"错误"按钮
	
	/**
	 * Shown by showBottomBar(1) together with a tip from the manager. This happens in recite mode
	 * after a successful move.
	 */
	private LinearLayout operateBar;
	
	private ImageButton rememberButton;

	private ImageButton forgetButton;
	
	private LinearLayout switchBar;		//"下一个","上一个"切换按钮区
	
	private ImageButton nextWordButton;
	
	private ImageButton previousWordButton;
	
	/**
	 * Made visible only by showBottomBar(4), when stepping back in play mode.
	 */
	private LinearLayout playBar;
	
	/**
	 * Obtained in onCreate and used only by onKeyDown to step the music stream volume.
	 */
	private AudioManager audioManager;
	
	/**
	 * Built in initViews as an 800 ms alpha animation from 0 to 1. It is started on the word text
	 * and on the translation area.
	 */
	private Animation fadeInAnimation;
	
	private Animation fadeOutAnimation;
	
	/**
	 * Loaded from assets in initViews and applied to the phonetic label and to every sample
	 * sentence line.
	 */
	private Typeface fontFace;
	
	/** 字体大小 **/
	private int textSizeLevel = 0;
	
	/**
	 * Built as an instance field, so it exists before onCreate runs. startPreviousWord posts a
	 * message with what == 1 to it in play mode, and getMainHandler hands it to other classes.
	 */
	private Handler mainHandler = new WordPlayHandler(this);
	
	/**
	 * Passed to StudyManager.start in onCreate so the manager can report back to this activity.
	 */
	private Handler courseCallbackHandler = new MainCourseHandler(this);
	
	/**
	 * The static accessors below give classes holding this activity access to its private state
	 * and methods. Each one only forwards to the given instance.
	 */
	public static StudyManager getCourseManager(MainActivity context){
		return context.courseManager;
	}
	
	public static boolean loadCourseOf(MainActivity context, CourseInfo course){
		return context.loadCourse(course);
	}
	
	public static void dispatchState(MainActivity context, int operationCode){
		context.switchState(operationCode);
	}
	
	public static void refreshSoundIcon(MainActivity context){
		context.updateSoundIcon();
	}
	
	public static Handler getMainHandler(MainActivity context){
		return context.mainHandler;
	}
	
	/**
	 * Releases the active course before selecting the new one, so the old course is released even
	 * when the selection fails. The title changes only on success and a failure shows a toast. The
	 * switch_course broadcast is sent in both cases, and the return value is the manager's
	 * selection result.
	 */
	private boolean loadCourse(final CourseInfo info){
		//release the current course, then select the new one.
		courseManager.releaseCourse();
		boolean ret = courseManager.selectCourse(info);
		if(ret){
			courseNameView.setText(info.name_);
		}else{
			Toast.makeText(MainActivity.this, "载入课程失败--> " + info.name_, Toast.LENGTH_SHORT).show();
		}
		
		//发送课程切换广播
		Intent it = new Intent();
		it.setAction("switch_course");
		sendBroadcast(it);
			
		return ret;
	}
	
	/**
	 * （对 x 忘记 错）
	 * 对 --> 下一个单词
	 * 忘记 --> 重复显示当前单词的释义
	 * 错误 --> 标识为误操作，下一个
	 *      （1）模块内部状态记录
	 *      （2）UI指令，显示（ <<  >> ）
	 * UI显示相应的状态提示进行下总控之行
	 * 
	 * @param operationCode
	 */
	private synchronized void switchState(int operationCode){
		// Operation codes: 1 reveals the answer bar with the current word's details. 2, 3 and 4
		// pass the code to adjustWordScore and then advance. 5 scores and then shows the
		// back/forward bar over the current word. 0, 6 and any other code do nothing, so the calls
		// from showWord and showBottomBar with 0 and 6 are harmless. Calls from different threads
		// run one at a time because the method is synchronized on the activity.
		switch(operationCode){
			case 1:
				showBottomBar(2);
				break;
			case 2:
				courseManager.adjustWordScore(operationCode);
				startNextWord();
				break;
			case 3:
				courseManager.adjustWordScore(operationCode);
				startNextWord();
				break;
			case 4:
				courseManager.adjustWordScore(operationCode);
				startNextWord();
				break;
			case 5:
				courseManager.adjustWordScore(operationCode);
				showBottomBar(3);
				break;
			case 6:
			case 0:
			default:
				break;
		}
	}
	
	/**
	 * 显示单词拼写, 同时自动发音
	 * 
	 * @param word
	 */
	private void showWord(final WordEx word){
		// A null word, null text or empty text leaves the screen unchanged.
		if(word == null || word.word == null || word.word.length() <= 0) return;
		Log.i("onNewWordIncoming", "----------->" + word.word);
		switchState(0);
		
		//播放MP3
		if(word.wordvoice != null && word.wordvoice.length > 0){
			// Audio plays only when the first voice entry has a non-empty mp3 and the SoundMute
			// setting, which defaults to false, is off.
			if(word.wordvoice != null && word.wordvoice[0].mp3.length > 0){
				if(!SettingsStore.getBooleanSetting("SoundMute", false)){
					MainApplication.getInstance().playAudio(word.wordvoice[0].mp3);
				}
			}			
		}
		
		//显示word.
		//字体，字号
		wordView.setText(word.word);
		// Long words get the smaller size. A 12-letter word such as "independence" gets 25, while
		// an 11-letter word gets 35.
		wordView.setTextSize((word.word.length()>= 12) ? 25 : 35);
		wordView.startAnimation(fadeInAnimation);
		
		//显示音标
		String phonetic = "";
		// When both symbols are non-empty they join as "a,b". If only one is non-empty it is used
		// alone. With neither, the label is cleared rather than showing empty brackets.
		if(DeviceUtils.isNotEmpty(word.phoneticSymbol1)) {
			phonetic = word.phoneticSymbol1;
			if(DeviceUtils.isNotEmpty(word.phoneticSymbol2)) phonetic += "," + word.phoneticSymbol2;
		}else{
			if(DeviceUtils.isNotEmpty(word.phoneticSymbol2)) phonetic = word.phoneticSymbol2;
		}
		phoneticView.setText((phonetic.length() > 0)?("[" + phonetic + "]"): "");

		//清除Translation区域和Sample区域
		translationArea.removeAllViewsInLayout();
		// Emptying the area keeps the previous word's details off screen. The new details are
		// added later by showCurrentWord or showNotification, depending on the bar chosen.
		translationArea.startAnimation(fadeInAnimation);
		
		//刷新课程名称
		updateCourseName();
	}
	
	private void initViews(){
		//课程名称
		courseNameView = (TextView) findViewById(R.id.LearningCourse);
		// Shows the application's current course name if there is one, otherwise a fixed
		// placeholder. updateCourseName later replaces this with the manager's title.
		if(MainApplication.getInstance().getCourse() != null)
			courseNameView.setText(MainApplication.getInstance().getCourse().name_);
		else 
			courseNameView.setText("当前未选择学习课程");
		
		wordView = (TextView) findViewById(R.id.label_word);				//单词文本
		phoneticView = (TextView) findViewById(R.id.label_phonetic);		//音标
		
		addNewIcon = (ImageView) findViewById(R.id.bg_add_new);				//添加新单词
		
		playAudioIcon = (ImageView) findViewById(R.id.bg_play_mp3);			//播放MP3
		// Must come after playAudioIcon is assigned on the line above, because it sets that view's
		// image.
		updateSoundIcon();
		
		translationArea = (RelativeLayout) findViewById(R.id.trans_display_area);
		
		answerBar = (LinearLayout) findViewById(R.id.bottom_answer_btn);		//"对","不知道","错"按钮
		correctButton = (ImageButton) findViewById(R.id.correct_btn);			//"对"按钮
		skipButton = (ImageButton) findViewById(R.id.skip_btn);					//"不知道"按钮
		incorrectButton = (ImageButton) findViewById(R.id.incorrect_btn);		//"错误(不认识)"按钮
		//设置监听响应函数
		correctButton.setOnClickListener(new CorrectAnswerClickListener(MainActivity.this));
		skipButton.setOnClickListener(new ForgetWordClickListener(MainActivity.this));
		incorrectButton.setOnClickListener(new IncorrectAnswerClickListener(MainActivity.this));	
		
		switchBar = (LinearLayout) findViewById(R.id.bottom_switch_btn);		//"下一个", "上一个"按钮
		nextWordButton = (ImageButton) findViewById(R.id.btn_next_word);		//"下一个"按钮
		previousWordButton = (ImageButton) findViewById(R.id.btn_previous_word);//"上一个"按钮		
		nextWordButton.setOnClickListener(new NextWordClickListener(MainActivity.this));		//下一个
		previousWordButton.setOnClickListener(new PreviousWordClickListener(MainActivity.this));	//上一个
		
		operateBar = (LinearLayout) findViewById(R.id.bottom_operate_btn);// 操作功能区
		rememberButton = (ImageButton) findViewById(R.id.remember_btn);	// 记住了
		rememberButton.setOnClickListener(new RememberedClickListener(MainActivity.this));
		forgetButton = (ImageButton) findViewById(R.id.forget_btn);		// 忘记了
		forgetButton.setOnClickListener(new ForgottenClickListener(MainActivity.this));
		
		playBar = (LinearLayout) findViewById(R.id.bottom_play_btn);	//背单词状态
		
		// The fade-in reused on every word is built once here.
		fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnimation.setDuration(800);				//淡化-效果
		fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnimation.setDuration(800);
		
		// The font is kept in fontFace so showSampleSentences can apply it to sentences too.
		fontFace = Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/segoeui.ttf");
		phoneticView.setTypeface(fontFace);
		
		//音标的发音
		playAudioIcon.setOnClickListener(new PlayCurrentWordClickListener(MainActivity.this));
		// The long press is handled separately from the tap. updateSoundIcon redraws this icon
		// from the SoundMute setting, and refreshSoundIcon lets outside code trigger that redraw.
		playAudioIcon.setOnLongClickListener(new SoundMuteLongClickListener(MainActivity.this));
				
		addNewIcon.setOnClickListener(new AddToVocabClickListener(MainActivity.this));
		
		//背景
		ThemeBackground.setGroupBackground(getApplicationContext(), (RelativeLayout)findViewById(R.id.MainFrame), "word_bg.jpg", false);
		// Both backgrounds come from theme images through ThemeBackground.
		ThemeBackground.setImageBackground(getApplicationContext(), (ImageView)findViewById(R.id.word_label_background), "word_label_bg.png", false);
	}
	
	/**
	 * 根据静音设置更新发音图标
	 */
	private void updateSoundIcon(){
		// Uses the same SoundMute key and default as the check showWord makes before playing
		// audio.
		boolean bMute = SettingsStore.getBooleanSetting("SoundMute", false);
		playAudioIcon.setImageResource(bMute ? R.drawable.bg_play_mp3_mute : R.drawable.play_audio_buttons);
		playAudioIcon.setAdjustViewBounds(true);
	}
	
	protected int updateCourseName() {
		// Looks the view up again instead of using the field, then shows the manager's title. It
		// always returns 0.
		courseNameView = (TextView) findViewById(R.id.LearningCourse);
		courseNameView.setText(courseManager.getTitle());
		return 0;
	}

	/**
	 * 显示单词释义-通用词典释义
	 * 
	 * @param word
	 * @return
	 */
	protected int showTranslation(final WordEx word){
		// Ids are offsets from 1001: the image is 1002, the "translation" label 1003 and the text
		// 1004. The method returns 1004 when a meaning exists and 1001 otherwise.
		// showSampleSentences places its first row below the returned id.
		int currentId = 1000 + 1;
		if(word.meaning != null){
			// The icon bytes are decoded into a bitmap shown at 128x128 and pinned to the parent's
			// top-right corner.
			if((word.icon != null) && (word.icon.length > 0)){
				ImageView imageView = new ImageView(this);
				imageView.setImageBitmap(
					BitmapFactory.decodeByteArray(word.icon, 0, word.icon.length));
				//设置参数
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(128, 128);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				imageParams.topMargin = 10;
				imageParams.rightMargin = 10;
				
				imageView.setId(currentId + 1);
				translationArea.addView(imageView, imageParams);
			}
			
			String translation = word.meaning.translation;
			//创建文本标签TextView对象“释义”
			TextView translationLabel = new TextView(this);
			// Text size is 16 dip plus textSizeLevel, so level 4 gives 20 dip. The same formula is
			// used for every text view added to the area.
			translationLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					MainActivity.this.textSizeLevel + 16);
			translationLabel.setPadding(10, 0, 0, 0);
			translationLabel.setTextColor(Color.WHITE);
			translationLabel.setBackgroundResource(R.drawable.translation_seperator);
			translationLabel.setText(R.string.basic_translation);
			translationLabel.setLayoutParams(
					new LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
			translationLabel.setId(currentId + 2);
			//设置参数
			RelativeLayout.LayoutParams translationLabelParams =
					new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
							LayoutParams.WRAP_CONTENT);
			translationLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			translationLabelParams.topMargin = 20;
			
			translationArea.addView(translationLabel, translationLabelParams);
			
			//创建文本标签TextView对象 --释义内容
			TextView translationText = new TextView(MainActivity.this);
			translationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeLevel + 16);
			translationText.setTextColor(0xccffffff);
			translationText.setText(translation);
			translationText.setLayoutParams(
					new LayoutParams(LayoutParams.WRAP_CONTENT, 
							LayoutParams.WRAP_CONTENT));
			translationText.setGravity(Gravity.LEFT);
			RelativeLayout.LayoutParams translationTextParams = 
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
			translationTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			translationTextParams.addRule(RelativeLayout.BELOW, currentId + 2);
			// Placed below the label (1003) and left of the image id (1002) so the text stays
			// clear of the icon.
			translationTextParams.addRule(RelativeLayout.LEFT_OF, currentId + 1);
			translationTextParams.leftMargin = 15;
			translationTextParams.topMargin = 5;
			translationText.setId(currentId + 3);
			
			translationArea.addView(translationText, translationTextParams);
			currentId += 3;
		}
		return currentId;
	}
	
	protected int showSampleSentences(final WordEx word, int currentId){
		//显示例句
		if((word.sampleSentences != null) && word.sampleSentences.length > 0){
			// The sample label takes the id after the given one and sits below the view with the
			// given id. With 1004 from showTranslation, the label is 1005.
			currentId = currentId + 1;
			//创建文本标签TextView对象--例句
			TextView sentencesLabel = new TextView(MainActivity.this);
			sentencesLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeLevel + 16);
			sentencesLabel.setPadding(10, 0, 0, 0);
			sentencesLabel.setTextColor(Color.WHITE);
			sentencesLabel.setBackgroundResource(R.drawable.translation_seperator);
			sentencesLabel.setText(R.string.sample_sentence);
			sentencesLabel.setLayoutParams(
					new LayoutParams(LayoutParams.WRAP_CONTENT, 
							LayoutParams.WRAP_CONTENT));
			sentencesLabel.setId(currentId);
			//设置参数
			RelativeLayout.LayoutParams sentencesLabelParams = 
					new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
							LayoutParams.WRAP_CONTENT);
			sentencesLabelParams.addRule(RelativeLayout.BELOW, currentId - 1);
			sentencesLabelParams.topMargin = 20;
			
			translationArea.addView(sentencesLabel, sentencesLabelParams);
			
			//依次显示单个例句-TextView
			for(int i=0; i<word.sampleSentences.length; i++){
				SentencePair pair = word.sampleSentences[i];
				// A null entry ends rendering early. Sentences before it stay on screen and later
				// ones are not shown.
				if(pair == null) return currentId;
				
				//创建文本标签TextView，显示例句内容
				TextView sentence = new TextView(MainActivity.this);
				sentence.setLayoutParams(
						new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
								RelativeLayout.LayoutParams.WRAP_CONTENT));
				
				//显示例句文本
				String lowerCaseSentence = pair.sentence.toLowerCase();
				int headIndex = lowerCaseSentence.indexOf(word.word.toLowerCase());
				int tailIndex = headIndex + word.word.length();
				if(headIndex < 0 || tailIndex <= 0 || headIndex > (lowerCaseSentence.length() - word.word.length())){
					sentence.setText(pair.sentence);
				}else{
					SpannableStringBuilder builder = new SpannableStringBuilder(pair.sentence);
					builder.setSpan(new
		                      ForegroundColorSpan(0xff5cff9f),
		                      headIndex, tailIndex,
		                      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sentence.setText(builder);	
				}
				
				sentence.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeLevel + 16);
				//设置参数
				RelativeLayout.LayoutParams sentenceParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// Rows alternate between sentence and translation ids. With the label at 1005,
				// sentence 0 is 1006 below the label and its translation is 1007. Sentence 1 is
				// 1008, placed below 1007, so each sentence sits under the previous translation.
				sentenceParams.addRule(RelativeLayout.BELOW, currentId + 2 * i);
				sentenceParams.leftMargin = 15;
				sentenceParams.topMargin = 5;
				
				sentence.setId(currentId + 2 * i + 1);
				sentence.setTextColor(0xeaffff22);
				sentence.setTypeface(fontFace);

				translationArea.addView(sentence, sentenceParams);
				
				//显示例句中文翻译
				TextView translation = new TextView(MainActivity.this);
				translation.setTextColor(0xccffffff);
				translation.setText(pair.translation);
				translation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeLevel +16);
				//设置参数
				RelativeLayout.LayoutParams translationParams = 
						new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
				translationParams.addRule(RelativeLayout.BELOW, sentence.getId());
				translationParams.leftMargin = 15;
				
				translation.setId(sentence.getId() + 1);
				
				translationArea.addView(translation, translationParams);
			}
		}
		// Returns the label's id, not the id of the last row added.
		return currentId;
	}
	
	/**
	 * 显示相应的选项按钮
	 * 
	 * @param stateCode
	 */
	public void showBottomBar(int stateCode){
		// Cases 2 and 3 rebuild the translation area through showCurrentWord, and case 1 appends a
		// tip through showNotification, before the bar visibility is set. Cases 5 and 6 change
		// nothing.
		switch(stateCode){
		case 6:
			break;
		case 5:
			break;
		case 4: //背单词时，退回上一个，显示背单词状态栏
			answerBar.setVisibility(View.GONE);
			switchBar.setVisibility(View.GONE);
			operateBar.setVisibility(View.GONE);
			playBar.setVisibility(View.VISIBLE);
			switchState(6);
			break;
		case 3:	//非背单词时,显示前后翻转按钮
			showCurrentWord();
			answerBar.setVisibility(View.GONE);
			
			//翻转动画
			switchBar.startAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.popup_enter));
			
			operateBar.setVisibility(View.GONE);
			playBar.setVisibility(View.GONE);
			
			switchBar.setVisibility(View.VISIBLE);
			// switchState(6) falls into the empty case, so this does not loop back into scoring or
			// advancing.
			switchState(6);
			break;
		case 2:	//背单词时,显示“对” ，“忘”,“错误”
			showCurrentWord();
			answerBar.setVisibility(View.VISIBLE);
			switchBar.setVisibility(View.GONE);
			operateBar.setVisibility(View.GONE);
			playBar.setVisibility(View.GONE);
			break;
		case 1:	//非背单词时,显示“记住(有提示)” ，“忘记”
			showNotification();
			answerBar.setVisibility(View.GONE);
			switchBar.setVisibility(View.GONE);
			operateBar.setVisibility(View.VISIBLE);
			playBar.setVisibility(View.GONE);
			break;
		case 0:	//清除所有
			answerBar.setVisibility(View.GONE);
			switchBar.setVisibility(View.GONE);
			operateBar.setVisibility(View.GONE);
			playBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示下一个单词（根据模式，进行不同的显示）
	 */
	public void startNextWord(){
		// Every bar is hidden first, so a mode other than play, recite or browser leaves no
		// buttons shown. Mode names are compared ignoring case.
		showBottomBar(0);
		//（背单词） 播放下一个单词的发音，
		if(courseManager.getMode().equalsIgnoreCase("play")){
			//重启线程
			if(playThread != null){
				// The current thread is cancelled before a replacement is created and started. The
				// field then refers to the new thread.
				playThread.cancel();
			}
			playThread = new WordPlayThread(this);
			playThread.start();
		}else if(courseManager.getMode().equalsIgnoreCase("recite")){
			//（非背单词模式）显示“记住”、“忘记”按钮
			if(!showNextWord()) showBottomBar(3);
			else {
				// In recite mode, reaching the end of the course shows the back/forward bar.
				// Otherwise the remember/forget bar is shown with a tip.
				showBottomBar(1);
				Log.i("MainActivity", "--------->" + this.courseManager.getCurrentWord().word);
			}
		}else if(courseManager.getMode().equalsIgnoreCase("browser")){
			//浏览模式只显示上下切换功能
			if(!showNextWord()) showBottomBar(3);
			else {
				// Browser mode shows the back/forward bar whether or not there was a next word.
				showBottomBar(3);
			}
		}
	}
	
	/**
	 * 显示上一个单词（根据模式，进行不同的显示）
	 */
	public void startPreviousWord(){
		showBottomBar(0);
		if(courseManager.getMode().equalsIgnoreCase("play")){
			//（背单词模式）显示背单词状态栏
			showBottomBar(4);			
			//退回前一个单词,设置一个新的Threa的消息
			Message msg = new Message();
			// In play mode the word cursor is not moved here. The play bar is shown and the
			// request goes to mainHandler as message 1.
			msg.what = 1;
			mainHandler.sendMessage(msg);//播词
		}else if(courseManager.getMode().equalsIgnoreCase("recite")){
			//（非背单词模式）显示“记住”、“忘记”按钮
			if(!showPreviousWord()) showBottomBar(3);
			else {
				showBottomBar(1);
				Log.i("startPreviousWord(recite)", "--------->" + this.courseManager.getCurrentWord().word);
			}
		}else if(courseManager.getMode().equalsIgnoreCase("browser")){
			if(!showPreviousWord()) showBottomBar(3);
			else {
				showBottomBar(3);
				Log.i("startPreviousWord(browser)", "--------->" + this.courseManager.getCurrentWord().word);
			}
		}
	}
	
	/**
	 * 现在进入下一个单词
	 * @return
	 */
	public boolean showNextWord(){
		// Returns false after a course-complete toast when the manager has no next word. On
		// success the new word is rendered through showWord.
		boolean hasnext = false;
		
		//获取下一个单词的数据结构
		if(!courseManager.nextWord()){			//如果课程已经结束，则显示课程结束信息。
			Log.i("---------->", "complete this course..........");
			Toast.makeText(MainActivity.this, "当前课程已经学习完毕。", Toast.LENGTH_SHORT).show();
		}else{
			//显示单词内容
			showWord(courseManager.getCurrentWord());
			Log.i("MainActivity", "--------->" + this.courseManager.getCurrentWord().word);
			
			hasnext=true;
		}
		return hasnext;
	}
	
	/**
	 * 现在进入上一个单词
	 * 
	 * @return
	 */
	protected boolean showPreviousWord(){
		// Like showNextWord, this moves the cursor back and shows the word on success; false leaves
		// a no-previous-word toast.
		boolean hasprevious= false;
		
		if(!courseManager.previousWord())
			Toast.makeText(MainActivity.this, "当次课程学习已无上一个单词。", Toast.LENGTH_SHORT)
				.show();
		else{
			//显示单词内容
			showWord(courseManager.getCurrentWord());

			hasprevious = true;
		}
		return hasprevious;
	}
	
	/**
	 * 显示当前的单词
	 * 发音
	 */
	public void showCurrentWord(){
		// Without a current word nothing happens and the area keeps its contents.
		if(courseManager.getCurrentWord() == null) return;
		translationArea.removeAllViewsInLayout();
		//展开效果
		translationArea.startAnimation(fadeInAnimation);
		
		//显示其它模块的相关信息
		textSizeLevel = MainApplication.getInstance().getFontSize();
		
		// textSizeLevel is refreshed from the application just before this call, so a changed font
		// size applies the next time details are shown. The returned id links the translation
		// block to the sample block.
		int currentId = showTranslation(courseManager.getCurrentWord());
		showSampleSentences(courseManager.getCurrentWord(), currentId);
	}
	
	/**
	 * 显示相关的提示信息
	 */
	public void showNotification(){
		//提示信息
		TipInfo tip = courseManager.nextTip();
		
		// When nextTip returns null the translation area is left untouched.
		if(tip != null){
			//填充数据， 处理数据源
			LinearLayout linearView = new LinearLayout(MainActivity.this);
			// A horizontal row holding the notification icon and a vertical column of text lines.
			linearView.setOrientation(LinearLayout.HORIZONTAL);
			linearView.setLayoutParams(
					new LayoutParams(LayoutParams.WRAP_CONTENT, 
										LayoutParams.WRAP_CONTENT));
			
			ImageView imageView = new ImageView(MainActivity.this);
			imageView.setBackgroundResource(R.drawable.notification);
			imageView.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			linearView.addView(imageView);
			
			LinearLayout contentLinearView = new LinearLayout(MainActivity.this);
			contentLinearView.setOrientation(LinearLayout.VERTICAL);
			contentLinearView.setLayoutParams(
					new LayoutParams(LayoutParams.WRAP_CONTENT, 
										LayoutParams.WRAP_CONTENT));
			linearView.addView(contentLinearView);
			
			//每一行		
			for(String line : tip.name.split("\\\\n")){
				// The regex matches a literal backslash followed by n. A tip name containing that
				// two-character sequence therefore becomes one text view per line.
				TextView textView = new TextView(MainActivity.this);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeLevel + 16);
				textView.setTextColor(Color.WHITE);
				textView.setText(line);
				// A link is attached only when url is non-null and is not the text "null" in any
				// letter case. The url travels to HyperLinkClickListener as the view's tag.
				if(tip.url != null && !"null".equalsIgnoreCase(tip.url)){
					textView.setTag(tip.url);
					textView.setOnClickListener(new HyperLinkClickListener(MainActivity.this));
				}
				textView.setLayoutParams(
						new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
								RelativeLayout.LayoutParams.WRAP_CONTENT));
				//设置参数
				RelativeLayout.LayoutParams sentenceParams = new RelativeLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT, 
										LayoutParams.WRAP_CONTENT);
				sentenceParams.addRule(RelativeLayout.CENTER_VERTICAL);
				sentenceParams.topMargin = 20;
				
				contentLinearView.addView(textView);
			}
			
			RelativeLayout.LayoutParams params =
               new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			params.topMargin = 20;
			params.leftMargin = 5;
			params.rightMargin = 10;
			// The row is added to whatever the area already holds. In recite mode showWord has
			// just emptied the area, so the tip appears alone.
			translationArea.addView(linearView, params);
		}
	}
	
	/**
	 * Only delegates to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The no-title feature must be requested before setContentView, so the layout is set only
    	// after the window flags are in place.
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
    	setContentView(R.layout.main_window);
        
        //Init
        statusClock = new ClockBatteryWidget();
        statusClock.init(this, (TextView) findViewById(R.id.txt_sys_battary), 
        		(TextView) findViewById(R.id.txt_sys_time));
        
        // The manager is started with the callback handler before initViews assigns the views.
        courseManager = new StudyManager();
        //启动课程管理器
        courseManager.start(MainActivity.this, courseCallbackHandler);
            
        // Created but not started. Play mode starts replacements from startNextWord.
        playThread = new WordPlayThread(this);
        audioManager =(AudioManager) getSystemService(Service.AUDIO_SERVICE);
        
        //初始化视图
        initViews();
        
        //注册本地化广播消息接听器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("themes_update_action");
        intentFilter.addAction("parameters_update_action");
        // Registered here and unregistered in onDestroy. themeReceiver is set by a field
        // initializer, so it already exists at this point.
        registerReceiver(themeReceiver, intentFilter);
    }
	
	/**
	 * 本地化广播消息接收器，包括主题更新，参数更新
	 */
	private BroadcastReceiver themeReceiver = new ThemeUpdateReceiver(this);

	@Override
	protected void onDestroy() {
		// Teardown cancels playback, stops the manager, clears download notifications and
		// unregisters the receiver before calling the superclass.
		if(playThread != null) playThread.cancel();
		
		//结束课程管理模块
		courseManager.stop();
		
		MainApplication.getInstance().getDownloadManager().cancelAllNotifications();
		
		//取消本地化广播消息接收器，包括主题更新，参数更新。
		unregisterReceiver(themeReceiver);
		
		super.onDestroy();
	}

	
	/**
	 * 音量控制监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys adjust the music stream with the system volume UI and are consumed by
		// returning true. Every other key goes to the superclass.
		if( keyCode == KeyEvent.KEYCODE_VOLUME_UP ){
    		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
    				AudioManager.FLAG_SHOW_UI);
    	}
    	else if( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ){
    		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
    				AudioManager.FLAG_SHOW_UI);
    	}
    	else return super.onKeyDown(keyCode, event);
    	
    	return true;
	}

	@Override
	protected void onPause() {
		// The clock widget runs only while the activity is in the foreground: it is stopped here
		// and started again in onResume.
		super.onPause();
		
		//停止状态栏时钟模块
		this.statusClock.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//启动状态栏时钟模块
		this.statusClock.start();
	}
	
	@Override
	protected void onStart() {
		Log.i("MainActivity", "-----> onStart");
		super.onStart();
	}
}

/*
 * Runs one timed five-question quiz round. It posts the selected category to the question-list
 * endpoint, parses the reply into QuestionsPojo objects and shows them one at a time with a
 * circular countdown. Two java.util.Timer objects drive progress: the one-second countdown timer
 * moves on when time runs out, and a one-shot delay timer moves on one second after an answer;
 * both post their work to the UI thread. Health points stored under hpScore buy a second opinion
 * (100, hides two options) or a question swap (150, fetches a new question and puts it in place of
 * the current one). The whichAPIcall code routes each string reply through onVolleyStringSuccess.
 * After the fifth question the answers and totals go to LevelCompletedActivtiy, and leaving the
 * screen mid-round ends the game through a popup that leads back to the dashboard.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import com.allenliu.badgeview.BadgeView;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MasterMindAppController;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.pojo.QuestionsPojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.velvino.medicalgmae.utility.SilentAuth;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four option layouts, as the Volley callback for each request
 * it posts, and as the popup callback, where callID 1 leads back to the dashboard.
 */
public class QuestionsActivtiy extends Activity implements OnClickListener,volleyNetworkCallback,PopupCallBack{

	private TextView mQuestionStatement,settime,optionOne,mDlabel,optionTwo,optionThree,optionFour;
	private RelativeLayout mSecondOption,mQuestionDisplayLayout,mReTry;
	private RelativeLayout mQ1,mQ2,mQ3,mQ4,mInfoQ1,mInfoQ2,mInfoQ3,mInfoQ4;
	private RelativeLayout mQuNumberIndecationOne,mQuNumberIndecationTwo,mQuNumberIndecatinThree,mQuNumberIndecationFour,mQuNumberIndecationFive;
	private RelativeLayout mOptionOneLayout,mOptionTwoLayout,mOptionThreeLayout,mOptionFourLayout;
	private CircleProgressView mCircleView;
	/**
	 * Index of the question on screen, 0 to 4; callNextQuestion can push it to 5, and
	 * displayNextQuestion then ends the round.
	 */
	private int mQuestionNumber=0;
	private TextView mHP,mAlabel,mBlabel,mClable,mScore;
	/**
	 * Open or closed state of the four info panels toggled by mQ1 to mQ4; displayNextQuestion
	 * hides the panels without resetting these flags.
	 */
	private Boolean mQ1Stat=false,mQ2Stat=false,mQ3Stat=false,mQ4Stat=false;
	private ImageView mQuestionImge,mLeftImage;
	/**
	 * Replaced as a whole on each initial load; onClick and the swap reply replace single entries
	 * in place, so indexes stay aligned with mQuestionNumber.
	 */
	private ArrayList<QuestionsPojo> mQuestionList=new ArrayList<QuestionsPojo>();
	private Context mContext=null;
	/**
	 * mIsActivityIsRunning gates displayNextQuestion. mDelayNextQuestion is set by an answer,
	 * consumed by the delay timer's first tick and cleared by QuitInGame.
	 */
	private Boolean mIsActivityIsRunning=false,mDelayNextQuestion=false;
	private int delay = 4; // start timer after 4ms
	/**
	 * Milliseconds between an answer and the next question; also the delay timer's first firing
	 * time.
	 */
	private int delayNextQuestion = 1000; 
	/**
	 * Selects how a reply is handled: 1 second-opinion purchase, 2 swap purchase, 3 initial
	 * question list, 4 replacement list after a swap.
	 */
	private int whichAPIcall=0;
	private int period = 1000; // repeat every 1000ms
	/**
	 * Countdown timer; a new Timer is made for each question because a cancelled java.util.Timer
	 * cannot be scheduled again.
	 */
	private Timer timer = new Timer(); 
	private Timer Delaytimer = new Timer(); 
	/**
	 * timeI counts countdown ticks and is the value fed to the circle. mTotalQues counts only
	 * answered questions, and mTotalCurrectAns counts the correct ones among them.
	 */
	private int timeI=0,mTotalQues=0,mTotalCurrectAns=0,mHealthPointOption=0;
	/**
	 * isRunTimer lets the countdown animate and time out only while an answer is still open.
	 * isExitsGameInMeddel picks the back-button path. isHealthPointOption marks a pending HP
	 * purchase. mIsSelectedSecondOption limits the second opinion to one use per question.
	 */
	private Boolean isBackGround=false,isRunTimer=false,isExitsGameInMeddel=true,isHealthPointOption=false,mIsSelectedSecondOption=false;
	
	private ImageView mRightImage;
	/**
	 * Badges on the second-opinion and swap images that show how many of each the current HP can
	 * pay for.
	 */
	private BadgeView mRightOption,mLeftOption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testing_scrool);
		// Both badges start here with count 0; healthPointUpdate, called below, unbinds them and
		// binds new ones with real counts.
		mRightOption=new BadgeView(QuestionsActivtiy.this);
		mLeftOption=new BadgeView(QuestionsActivtiy.this);
		mLeftImage=(ImageView) findViewById(R.id.imageView1244);
		mLeftOption.setTextColor(Color.BLUE);
		mLeftOption.setWidthAndHeight(13, 13);
		mLeftOption.setBadgeBackground(getResources().getColor(R.color.master_yellow));
		mLeftOption.setTextSize(10);
		mLeftOption.setBadgeGravity(Gravity.RIGHT|Gravity.TOP);
		mLeftOption.setBadgeCount(0);
		mLeftOption.setShape(1);
		mLeftOption.setSpace(5, 5);
		mLeftOption.bind(mLeftImage);
		
		mRightImage=(ImageView) findViewById(R.id.imageView23);
		mRightOption.setTextColor(Color.BLUE);
		mRightOption.setWidthAndHeight(13, 13);
		mRightOption.setBadgeBackground(getResources().getColor(R.color.master_yellow));
		mRightOption.setTextSize(10);
		mRightOption.setBadgeGravity(Gravity.RIGHT|Gravity.TOP);
		mRightOption.setBadgeCount(0);
		mRightOption.setShape(1);
		mRightOption.setSpace(5, 5);
		mRightOption.bind(mRightImage);
		
		isBackGround=false;
		// Stored in a shared static field; the HP click handlers write hpScore through it.
		MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(QuestionsActivtiy.this, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
		healthPointUpdate();
		
		mReTry=(RelativeLayout) findViewById(R.id.retry);
		mQuestionDisplayLayout=(RelativeLayout) findViewById(R.id.quest);
		
		mCircleView = (CircleProgressView) findViewById(R.id.circleView);
		// Retry button: hides the retry panel and requests the whole list again as call 3.
		findViewById(R.id.SignUpButton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mReTry.setVisibility(View.GONE);
				getQuestionList();
			}
		});
		
		// Circle and question area stay hidden until a status-100 reply with five questions
		// arrives.
		mCircleView.setVisibility(View.INVISIBLE);
		mCircleView.setOnTouchListener(null);
		mCircleView.setOnClickListener(null);
		mReTry.setVisibility(View.GONE);
		mQuestionDisplayLayout.setVisibility(View.GONE);
		mIsActivityIsRunning=true;
		mContext=this;
		// initWidgets must run first, because eventListener and the reply handling use the views
		// it assigns. The list request is asynchronous, so its reply is handled after onCreate
		// returns.
		initWidgets();
		eventListener();
		getQuestionList();
		
		/* Second Option Set Up */
		secondOptionSetup();
		
		/* Normal Question Set Up */
		secondQuestionSetup();
	}
	
	/**
	 * Fills the help labels from MedicalGameAPIs.loginlang and shows the 100 and 150 HP costs that
	 * match the thresholds checked in the two purchase handlers.
	 */
	private void initWidgets(){
		TextView secondOPtionTextview=(TextView) findViewById(R.id.textView1544);
		secondOPtionTextview.setText(MedicalGameAPIs.loginlang.get("QUIZ_HOME_SECOND_OPINION_TEXT_LBL"));
		
		TextView switchQuestionText=(TextView) findViewById(R.id.textView76);
		switchQuestionText.setText(MedicalGameAPIs.loginlang.get("QUIZ_HOME_SWITCH_QUESTION_TEXT_LBL"));
		
		TextView secondOptionCostText=(TextView) findViewById(R.id.textView72);
		secondOptionCostText.setText("100 "+MedicalGameAPIs.loginlang.get("HP_TEXT_LBL"));
		
		TextView switchQuestionCostText=(TextView) findViewById(R.id.textView77);
		switchQuestionCostText.setText("150 "+MedicalGameAPIs.loginlang.get("HP_TEXT_LBL"));
		
		mQuestionImge=(ImageView) findViewById(R.id.imageButton2);
		mAlabel=(TextView) findViewById(R.id.textView84);
		mBlabel=(TextView) findViewById(R.id.textView848);
		mClable=(TextView) findViewById(R.id.textView846);
		mDlabel=(TextView) findViewById(R.id.textView841);
		TextView txt = (TextView) findViewById(R.id.textView119);
		txt.setTypeface(FontsUtility.getCalibriRegular(QuestionsActivtiy.this));
		
		mQ1=(RelativeLayout)  findViewById(R.id.arrowdwon);
		mInfoQ1=(RelativeLayout)  findViewById(R.id.infoQone);
		mQ2=(RelativeLayout)  findViewById(R.id.arrowdwon8);
		mInfoQ2=(RelativeLayout)  findViewById(R.id.secoundQInfo);
		mQ3=(RelativeLayout)  findViewById(R.id.arrowdwon6);
		mInfoQ3=(RelativeLayout)  findViewById(R.id.threadQInfo);
		mQ4=(RelativeLayout)  findViewById(R.id.arrowdwon1);
		mInfoQ4=(RelativeLayout)  findViewById(R.id.fourQInfo);
		mQuestionStatement=(TextView) findViewById(R.id.textView78);
		optionOne=(TextView) findViewById(R.id.textView79);
		optionTwo=(TextView) findViewById(R.id.textView798);
		optionThree=(TextView) findViewById(R.id.textView796);
		optionFour=(TextView) findViewById(R.id.textView791);
		mOptionOneLayout=(RelativeLayout)  findViewById(R.id.optionOne);
		mOptionTwoLayout=(RelativeLayout)  findViewById(R.id.optionTwo);
		mOptionThreeLayout=(RelativeLayout)  findViewById(R.id.optionFour);
		mOptionFourLayout=(RelativeLayout)  findViewById(R.id.optionFourThree);
		settime=(TextView)  findViewById(R.id.textView);
		
		mQuNumberIndecationOne=(RelativeLayout) findViewById(R.id.indicationOne);
		mQuNumberIndecationTwo=(RelativeLayout) findViewById(R.id.indicationTwo);
		mQuNumberIndecatinThree=(RelativeLayout) findViewById(R.id.indicationThree);
		mQuNumberIndecationFour=(RelativeLayout) findViewById(R.id.indicationFour);
		mQuNumberIndecationFive=(RelativeLayout) findViewById(R.id.indicationFive);
		
		mQ1.setVisibility(View.GONE);
		mQ2.setVisibility(View.GONE);
		mQ3.setVisibility(View.GONE);
		mQ4.setVisibility(View.GONE);
		// Both quit controls end the game through QuitInGame; any exception is only printed.
		findViewById(R.id.relativeLayout).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					QuitInGame();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
		findViewById(R.id.imageButton).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {	
					QuitInGame();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Second opinion: for 100 HP it leaves the correct option and one other option visible and
	 * hides the other two.
	 */
	private void secondOptionSetup(){
		findViewById(R.id.relativeLayout5).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expects hpScore to hold an integer; Integer.parseInt throws on any other text,
				// including an empty value.
				if(Integer.parseInt(CommonFunction.getSharedData("hpScore"))<100)
					CommonFunction.showPopUpDialog(QuestionsActivtiy.this, "Low HP points!", "", null, 2);
				else{
					// Allowed once per question, because displayNextQuestion clears
					// mIsSelectedSecondOption.
					if(mIsSelectedSecondOption)
						Toast.makeText(getApplicationContext(), "You have utilized your Health Point",Toast.LENGTH_LONG).show();
					else{
					// The purchase is posted first, then 100 is taken from the local hpScore at
					// once, whatever the server later replies.
					updateOptionAPI();
					MedicalGameAPIs.mPreferencesSecure.put("hpScore", Integer.toString(Integer.parseInt(CommonFunction.getSharedData("hpScore"))-100) );
					mHP.setText(CommonFunction.getSharedData("hpScore").length()>0?CommonFunction.getSharedData("hpScore"):"00");

					QuestionsPojo questionsObject=mQuestionList.get(mQuestionNumber);
					Log.d("Tomas", "Currect Ans: "+questionsObject.getCurrectAns());
					
					int CurrectOption=Integer.parseInt(questionsObject.getCurrectAns());
					healthPointUpdate();
					
					// Each case keeps a different pair visible: 1 keeps 1 and 4, 2 keeps 2 and 4,
					// 3 keeps 2 and 3, 4 keeps 2 and 4.
					if(CurrectOption==1){
						mOptionOneLayout.setVisibility(View.VISIBLE);
						mOptionTwoLayout.setVisibility(View.INVISIBLE);
						mOptionThreeLayout.setVisibility(View.INVISIBLE);
						mOptionFourLayout.setVisibility(View.VISIBLE);
					}else if(CurrectOption==2){
						mOptionOneLayout.setVisibility(View.INVISIBLE);
						mOptionTwoLayout.setVisibility(View.VISIBLE);
						mOptionThreeLayout.setVisibility(View.INVISIBLE);
						mOptionFourLayout.setVisibility(View.VISIBLE);
					}else if(CurrectOption==3){
						mOptionOneLayout.setVisibility(View.INVISIBLE);
						mOptionTwoLayout.setVisibility(View.VISIBLE);
						mOptionThreeLayout.setVisibility(View.VISIBLE);
						mOptionFourLayout.setVisibility(View.INVISIBLE);
					}else if(CurrectOption==4){
						mOptionOneLayout.setVisibility(View.INVISIBLE);
						mOptionTwoLayout.setVisibility(View.VISIBLE);
						mOptionThreeLayout.setVisibility(View.INVISIBLE);
						mOptionFourLayout.setVisibility(View.VISIBLE);
					}
					}
			}
			}
		});
	}
	
	/**
	 * Question swap for 150 HP. Unlike the second opinion it has no once-per-question guard; the
	 * status-100 reply to call 2 starts the fetch of a replacement question.
	 */
	private void secondQuestionSetup(){
		findViewById(R.id.relativeLayout555).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Integer.parseInt(CommonFunction.getSharedData("hpScore"))<150)
					CommonFunction.showPopUpDialog(QuestionsActivtiy.this, "Low HP points!", "", null, 2);
				else{
					updateQuestionAPI();
					// The local deduction happens right after posting, whatever the server
					// replies.
					MedicalGameAPIs.mPreferencesSecure.put("hpScore", Integer.toString(Integer.parseInt(CommonFunction.getSharedData("hpScore"))-150) );
					mHP.setText(CommonFunction.getSharedData("hpScore").length()>0?CommonFunction.getSharedData("hpScore"):"00");

					QuestionsPojo questionsObject=mQuestionList.get(mQuestionNumber);
					healthPointUpdate();
				}
			}
		});
	}
	
	/**
	 * Assigns mHP and mScore; it runs from onResume, so the purchase handlers that write to mHP
	 * depend on the first onResume having run. An empty value is shown as "00".
	 */
	private void updateUserInfo(){
		mHP=(TextView) findViewById(R.id.textView1533);
		mScore=(TextView) findViewById(R.id.textView153356);
		mHP.setText(CommonFunction.getSharedData("hpScore").length()>0?CommonFunction.getSharedData("hpScore"):"00");
		mScore.setText(CommonFunction.getSharedData("score").length()>0?CommonFunction.getSharedData("score"):"00");
	}
	
	
	/**
	 * Attaches this activity to the four options, opens HelpActivity from the help button and
	 * toggles each info panel on its arrow.
	 */
	private void eventListener(){
		mOptionOneLayout.setOnClickListener(this);
		mOptionTwoLayout.setOnClickListener(this);
		mOptionThreeLayout.setOnClickListener(this);
		mOptionFourLayout.setOnClickListener(this);
		findViewById(R.id.helpButtom).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starting HelpActivity pauses this screen; onPause sets isBackGround, so when the
				// user comes back onResume goes to QuitInGame.
				startActivity(new Intent(QuestionsActivtiy.this, HelpActivity.class));
			}
		});
		
		mQ1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mQ1Stat==true) {
					mQ1Stat=false;
					mInfoQ1.setVisibility(View.GONE);
				}else{
					mQ1Stat=true;
					mInfoQ1.setVisibility(View.VISIBLE);
				}
			}
		});
		mQ2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mQ2Stat==true) {
					mQ2Stat=false;
					mInfoQ2.setVisibility(View.GONE);
				}else{
					mQ2Stat=true;
					mInfoQ2.setVisibility(View.VISIBLE);
				}
			}
		});
		mQ3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mQ3Stat==true) {
					mQ3Stat=false;
					mInfoQ3.setVisibility(View.GONE);
				}else{
					mQ3Stat=true;
					mInfoQ3.setVisibility(View.VISIBLE);
				}
			}
		});
		mQ4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mQ4Stat==true) {
					mQ4Stat=false;
					mInfoQ4.setVisibility(View.GONE);
				}else{
					mQ4Stat=true;
					mInfoQ4.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Cancels only the countdown timer; the delay timer stops itself on its next tick once
	 * isFinishing is true.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isBackGround=true;
		mIsActivityIsRunning=false;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// isBackGround is set here and in onPause and cleared only in onCreate, so any later
		// onResume ends the game.
		isBackGround=true;
		mIsActivityIsRunning=false;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mIsActivityIsRunning=true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		isBackGround=true;
		mIsActivityIsRunning=false;
	}
	
	/**
	 * On the first resume after onCreate, isBackGround is false and displayNextQuestion runs;
	 * while the list is still empty it only sets isRunTimer and returns.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateUserInfo();
		if(isBackGround)
			QuitInGame();
		else{
			mIsActivityIsRunning=true;
			displayNextQuestion();	
		}
	}
	
	/**
	 * Initial load as call 3: posts the selected category ID with the stored token. The reply is
	 * handled in onVolleyStringSuccess, failures in onVolleyFalied.
	 */
	private void getQuestionList(){
		try {
			whichAPIcall=3;
			Map<String, String> postParam= new HashMap<String, String>();
			Log.d("Tomas", MedicalGameAPIs.mGetQuestionListAPI);
			Log.d("Tomas", "ID : "+Integer.toString(DashbordActivity.mSpecialitySelectedID));
			// Cleared so the reply is not taken for a second-opinion purchase reply.
			isHealthPointOption=false;
			postParam.put("categoryID", Integer.toString(DashbordActivity.mSpecialitySelectedID));
			MedicalGameAPIs.postVolleyStringRequest(QuestionsActivtiy.this, QuestionsActivtiy.this, postParam, MedicalGameAPIs.mGetQuestionListAPI, CommonFunction.getSharedData("token"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves to the next question or ends the round. Example: after the fifth answer
	 * mQuestionNumber goes from 4 to 5, displayNextQuestion finds the list size 5 not above 5 and
	 * calls completedQues, and the timer just scheduled by callTImer stops on its first tick
	 * because the activity is finishing.
	 */
	private void callNextQuestion(){
		// mContext is this activity; a timer tick can arrive after finish().
		if(((Activity) mContext).isFinishing())
			return;
		if (mQuestionNumber>=5) {
			timeI=0;
			timer.cancel();
			timer = null;
			completedQues();
		}else{
			mQuestionNumber++;
			timeI=0;
			timer.cancel();
			timer = null;
			// The cancelled timer cannot be reused, so a fresh one is made before callTImer
			// schedules on it.
			timer = new Timer();
			displayNextQuestion();
			callTImer();
		}
	}
	
	/**
	 * Ticks every 1000 ms on the current timer. Example with mMasterMindTimeUpSec 60: ticks with
	 * timeI 0 to 60 animate the circle to timeI, and the tick with timeI 61 calls
	 * callNextQuestion. Both branches need isRunTimer, which onClick clears.
	 */
	private void callTImer(){
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer's own thread, so it cancels its timer directly and skips the
				// UI post.
				if(((Activity) mContext).isFinishing()){
					timeI=0;
					timer.cancel();
					timer = null;
					return;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						if (timeI<CommonFunction.mMasterMindTimeUpSec+1) {
							if(isRunTimer)
								mCircleView.setValueAnimated(timeI, 1000);
						}else if(isRunTimer){
							// an answered question goes on through the delay timer alone
							callNextQuestion();
						}
					}
				});
				// The increment happens on the timer thread after the runnable is posted, and the
				// UI thread reads timeI later.
				timeI=timeI+1;
			}
		}, delay, period);
	}
	
	
	/**
	 * Callers create a fresh Delaytimer first. The first tick, after 1000 ms, consumes
	 * mDelayNextQuestion and advances. The next tick finds the flag false and cancels the timer,
	 * so it advances at most once.
	 */
	private void calldelayTImer(){
		
		Delaytimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if(((Activity) mContext).isFinishing()){
					if (Delaytimer != null) {
						Delaytimer.cancel();
						Delaytimer = null;
						mDelayNextQuestion=false;
					}
					return;
				}
				runOnUiThread(new Runnable() {
					public void run() {
						if (mDelayNextQuestion) {
							mDelayNextQuestion=false;
							mCircleView.setValueAnimated(0, 1000);
							callNextQuestion();
						}else{
							if (Delaytimer != null) {
								Delaytimer.cancel();
								Delaytimer = null;
								mDelayNextQuestion=false;
							}
						}
					}
				});
			}
		}, delayNextQuestion, period);
	}
	
	/**
	 * Sets up the countdown circle once per load: max value is mMasterMindTimeUpSec, value 0,
	 * spinning with text, and the listener writes the remaining seconds. It then starts callTImer.
	 */
	private void circulerProgressFunction(){
		mCircleView = (CircleProgressView) findViewById(R.id.circleView);
		mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
			@Override
			public void onProgressChanged(float v) {
				// Remaining seconds are the limit minus the circle value, capped at 60. Example:
				// limit 60 and value 15 show "45"; limit 90 and value 10 show "60".
				String time=Integer.toString(CommonFunction.mMasterMindTimeUpSec-(int)v<=60?CommonFunction.mMasterMindTimeUpSec-(int)v:60);
				SpannableString s1 = new SpannableString(time);
				s1.setSpan(new RelativeSizeSpan(1.6f), 0,time.length(), 0);
				SpannableString s2 = new SpannableString("\nSECS");
				s2.setSpan(new RelativeSizeSpan(0.7f), 0, "\nSECS".length(), 0);
				CharSequence finalText = TextUtils.concat(s1," ",s2);
				settime.setText(finalText);
			}
		});
		mCircleView.setMaxValue(CommonFunction.mMasterMindTimeUpSec);
		mCircleView.setValue(0);
		mCircleView.setValueAnimated(0);
		mCircleView.setTextMode(TextMode.TEXT);
		mCircleView.setUnitVisible(false);
		mCircleView.spin();
		mCircleView.setShowTextWhileSpinning(true);
		callTImer();
	}

	
	/**
	 * Sends the round result to LevelCompletedActivtiy: counts, the full answer list, and the
	 * category and level from DashbordActivity.
	 */
	private void completedQues(){
		for (int i = 0; i < mQuestionList.size(); i++) {
			CommonFunction.printLog("Qo "+i+" User Anser : "+mQuestionList.get(i).getUserSelectedAns()+" Correct Ans : "+mQuestionList.get(i).getCurrectAns());
		}
		Intent callCompleted=new Intent(QuestionsActivtiy.this, LevelCompletedActivtiy.class);
		callCompleted.putExtra("mTotalCurrectAns", mTotalCurrectAns);
		callCompleted.putExtra("mTotalQues", mTotalQues);
		callCompleted.putExtra("userList", mQuestionList);
		callCompleted.putExtra("categoryID", DashbordActivity.mSpecialitySelectedID);
		callCompleted.putExtra("levelID", DashbordActivity.mPresentLevel);
		// Clearing the task with a new one leaves nothing to return to; finish() ends this screen
		// at once.
		callCompleted.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(callCompleted);
		finish();
	}
	
	/**
	 * Only string requests are posted here, so this JSON-object callback only logs.
	 */
	@Override
	public void onVolleySuccess(JSONObject responceObj, Boolean status) throws JSONException {
		CommonFunction.printLog(responceObj.toString());
	}
	
	/**
	 * Handles a tap on one of the four options. The four branches differ only in the option
	 * number, the highlighted layout and the labels turned white.
	 */
	@Override
	public void onClick(View v) {

		// Read before matching the view; only the option layouts use this listener.
		QuestionsPojo QuestionsObject=mQuestionList.get(mQuestionNumber);

		CommonFunction.printLog(Integer.toString(Math.round(mCircleView.getCurrentValue())));
		
		if (mOptionOneLayout.getId()==v.getId()) {	
			// Detaching all four listeners and clearing isRunTimer blocks a second answer and
			// stops the timeout from advancing too.
			setOptionEventListener(false);
			QuestionsObject.setUserSelectedAns("1");
			// The circle value follows timeI, so this stores about the elapsed seconds; a tap at
			// tick 12 stores "12".
			QuestionsObject.setAttemptedSec(Integer.toString(Math.round(mCircleView.getCurrentValue())));
			// Remove and add at the same index keeps the question in its slot.
			mQuestionList.remove(mQuestionNumber);
			mQuestionList.add(mQuestionNumber, QuestionsObject);

			CommonFunction.printLog("User selected ans : 1 Question Number : "+mQuestionNumber);
			// Questions that time out are not counted and keep the defaults "5" and "60" set when
			// they were parsed.
			mTotalQues++;
			if(QuestionsObject.getCurrectAns().contentEquals("1")){
				mTotalCurrectAns++;
				mOptionOneLayout.setBackgroundResource(R.drawable.question_correct);
				mOptionTwoLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionThreeLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionFourLayout.setBackgroundResource(R.drawable.surprise_noraml);
			}else{
				mOptionOneLayout.setBackgroundResource(R.drawable.question_wrong);
				mOptionTwoLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionThreeLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionFourLayout.setBackgroundResource(R.drawable.surprise_noraml);
			}
			optionOne.setTextColor(Color.WHITE);
			mAlabel.setTextColor(Color.WHITE);
			// Hands the move to the next question to the delay timer, which gives one second to
			// show the correct or wrong background.
			mDelayNextQuestion=true;
			Delaytimer = new Timer();
			mCircleView.stopSpinning();
			calldelayTImer();
			
		}else if (mOptionTwoLayout.getId()==v.getId()) {
			setOptionEventListener(false);
			QuestionsObject.setUserSelectedAns("2");
			QuestionsObject.setAttemptedSec(Integer.toString(Math.round(mCircleView.getCurrentValue())));
			mQuestionList.remove(mQuestionNumber);
			mQuestionList.add(mQuestionNumber, QuestionsObject);

			CommonFunction.printLog("User selected ans : 2 Question Number : "+mQuestionNumber);
			mTotalQues++;
			if(QuestionsObject.getCurrectAns().contentEquals("2")){
				mTotalCurrectAns++;
				mOptionOneLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionTwoLayout.setBackgroundResource(R.drawable.question_correct);
				mOptionThreeLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionFourLayout.setBackgroundResource(R.drawable.surprise_noraml);
			}else{
				mOptionOneLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionTwoLayout.setBackgroundResource(R.drawable.question_wrong);
				mOptionThreeLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionFourLayout.setBackgroundResource(R.drawable.surprise_noraml);
			}
			optionTwo.setTextColor(Color.WHITE);
			mBlabel.setTextColor(Color.WHITE);
			mDelayNextQuestion=true;
			Delaytimer = new Timer();
			mCircleView.stopSpinning();
			calldelayTImer();
			
		}else if (mOptionThreeLayout.getId()==v.getId()) {
			setOptionEventListener(false);
			QuestionsObject.setUserSelectedAns("3");
			QuestionsObject.setAttemptedSec(Integer.toString(Math.round(mCircleView.getCurrentValue())));
			Log.d("Tomas", "Sec : "+QuestionsObject.getAttemptedSec());
			mQuestionList.remove(mQuestionNumber);
			mQuestionList.add(mQuestionNumber, QuestionsObject);

			CommonFunction.printLog("User selected ans : 3 Question Number : "+mQuestionNumber);
			mTotalQues++;
			if(QuestionsObject.getCurrectAns().contentEquals("3")){
				mTotalCurrectAns++;
				mOptionOneLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionTwoLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionThreeLayout.setBackgroundResource(R.drawable.question_correct);
				mOptionFourLayout.setBackgroundResource(R.drawable.surprise_noraml);
			}else{
				mOptionOneLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionTwoLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionThreeLayout.setBackgroundResource(R.drawable.question_wrong);
				mOptionFourLayout.setBackgroundResource(R.drawable.surprise_noraml);
			}
			optionThree.setTextColor(Color.WHITE);
			mClable.setTextColor(Color.WHITE);
			mDelayNextQuestion=true;
			Delaytimer = new Timer();
			calldelayTImer();
			
		}else if (mOptionFourLayout.getId()==v.getId()) {
			setOptionEventListener(false);
			QuestionsObject.setUserSelectedAns("4");
			QuestionsObject.setAttemptedSec(Integer.toString(Math.round(mCircleView.getCurrentValue())));
			mQuestionList.remove(mQuestionNumber);
			mQuestionList.add(mQuestionNumber, QuestionsObject);
			
			CommonFunction.printLog("User selected ans : 4 Question Number : "+mQuestionNumber);
			mTotalQues++;
			if(QuestionsObject.getCurrectAns().contentEquals("4")){
				mTotalCurrectAns++;
				mOptionOneLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionTwoLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionThreeLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionFourLayout.setBackgroundResource(R.drawable.question_correct);
			}else{
				mOptionOneLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionTwoLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionThreeLayout.setBackgroundResource(R.drawable.surprise_noraml);
				mOptionFourLayout.setBackgroundResource(R.drawable.question_wrong);
			}
			optionFour.setTextColor(Color.WHITE);
			mDlabel.setTextColor(Color.WHITE);
			mDelayNextQuestion=true;
			Delaytimer = new Timer();
			calldelayTImer();
			
		}
		
	}
	
	/**
	 * true re-attaches the option listeners and lets the countdown run; false detaches them and
	 * pauses timeout handling.
	 */
	private void setOptionEventListener(Boolean status){
		if (status) {
			mOptionOneLayout.setOnClickListener(this);
			mOptionTwoLayout.setOnClickListener(this);
			mOptionThreeLayout.setOnClickListener(this);
			mOptionFourLayout.setOnClickListener(this);
			isRunTimer=true;
		}else{
			mOptionOneLayout.setOnClickListener(null);
			mOptionTwoLayout.setOnClickListener(null);
			mOptionThreeLayout.setOnClickListener(null);
			mOptionFourLayout.setOnClickListener(null);
			isRunTimer=false;
		}
	}

	/**
	 * Runs for any failed request, including HP purchases, and shows only the retry panel; retry
	 * reloads the list from the start.
	 */
	@Override
	public void onVolleyFalied(String failedMessage) {
		mReTry.setVisibility(View.VISIBLE);
		mQuestionDisplayLayout.setVisibility(View.GONE);
		mCircleView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Routes replies by status and whichAPIcall. "102" starts a silent token refresh, "101" shows
	 * the interruption popup, and "100" is handled per call code below.
	 */
	@Override
	public void onVolleyStringSuccess(String responceObj, Boolean status)throws JSONException, UnsupportedEncodingException {
		// after a quit (its timer gone) a late reply changes nothing
		if(status && timer != null){
			// Reply to a second-opinion purchase: only "102" is acted on; any other status leaves
			// the hidden options as they are.
			if (isHealthPointOption && whichAPIcall==1) {
				Log.d("Tomas", responceObj);
				if (new JSONObject(responceObj).getString("status").contentEquals("102"))
					CallSilentAuthChecking();
				return;
			}
			JSONObject responceData=new JSONObject(responceObj);
			if (responceData.getString("status").contentEquals("101"))
				onInterpated();
			else if (responceData.getString("status").contentEquals("102"))
				CallSilentAuthChecking();
			else if (responceData.getString("status").contentEquals("100")){
				if (whichAPIcall==3) {
				// A new list replaces any earlier one, for example after a retry.
				mQuestionList=new ArrayList<QuestionsPojo>();
				for (int i = 0; i < responceData.getJSONArray("body").length(); i++) {
					QuestionsPojo questionsObject=new QuestionsPojo();
					// The number prefix comes from the position in the reply, starting at 1.
					questionsObject.setQuestion(Integer.toString(i+1)+". "+responceData.getJSONArray("body").getJSONObject(i).getString("questionText"));
					questionsObject.setQuestionID(responceData.getJSONArray("body").getJSONObject(i).getString("questionID"));
					questionsObject.setCurrectAns("90");
					// the correct option is the sixth character of the decoded "random" field, offset by 3
					byte[] data = Base64.decode(responceData.getJSONArray("body").getJSONObject(i).getString("random").replace("\\u003d", ""),0);
					String text = new String(data, "UTF-8").substring(0, 6);
					questionsObject.setCurrectAns(Integer.toString(Integer.parseInt(text.substring(5, text.length()))-3));
					Log.d("Tomas", "Currect Ans : "+questionsObject.getCurrectAns());
					// Defaults that stay in place if the question times out without an answer.
					questionsObject.setUserSelectedAns("5");
					questionsObject.setAttemptedSec("60");
					questionsObject.setResasonForCurrectAns("");
					questionsObject.setImagePlacehoder(R.drawable.new_logo_nov);
					// The image path is set only when the reply has questionAssetPath; otherwise
					// it is empty and displayNextQuestion hides the image.
					if (responceData.getJSONArray("body").getJSONObject(i).has("questionAssetPath")) {
						questionsObject.setImageURL(responceData.getJSONArray("body").getJSONObject(i).getString("questionAssetPath"));
						questionsObject.setImagePath(responceData.getJSONArray("body").getJSONObject(i).getString("questionAssetPath"));
					}else{
						questionsObject.setImageURL("");
						questionsObject.setImagePath("");
					}
					
					questionsObject.setOptionThree(responceData.getJSONArray("body").getJSONObject(i).getString("option3Text"));
					questionsObject.setOptionTwo(responceData.getJSONArray("body").getJSONObject(i).getString("option2Text"));
					questionsObject.setOptionFour(responceData.getJSONArray("body").getJSONObject(i).getString("option4Text"));
					questionsObject.setOptionOne(responceData.getJSONArray("body").getJSONObject(i).getString("option1Text"));
					mQuestionList.add(questionsObject);
				}
				// The round needs exactly five questions; any other count shows the no-questions
				// popup, and its OK leads back to the dashboard.
				if (mQuestionList.size()!=5) {
					noQuestions();
					return;
				}
				else if (mQuestionList.size()>0) {
					// The first question is drawn before the circle is shown and the countdown
					// starts.
					displayNextQuestion();
					mCircleView.setVisibility(View.VISIBLE);
					circulerProgressFunction();
					mReTry.setVisibility(View.GONE);
					mQuestionDisplayLayout.setVisibility(View.VISIBLE);
				}else{
					mReTry.setVisibility(View.VISIBLE);
					mCircleView.setVisibility(View.INVISIBLE);
					mQuestionDisplayLayout.setVisibility(View.GONE);
				}
				if (mQuestionList.size()!=5)
				{
					noQuestions();
				}
				}else
				if (whichAPIcall==2) {
					timeI=0;
					timer.cancel();
					timer = null;
					timer = new Timer();
					try {
						whichAPIcall=4;
						Map<String, String> postParam= new HashMap<String, String>();
						Log.d("Tomas", MedicalGameAPIs.mGetQuestionListAPI);
						Log.d("Tomas", "ID : "+Integer.toString(DashbordActivity.mSpecialitySelectedID));
						isHealthPointOption=false;
						postParam.put("categoryID", Integer.toString(DashbordActivity.mSpecialitySelectedID));
						MedicalGameAPIs.postVolleyStringRequest(QuestionsActivtiy.this, QuestionsActivtiy.this, postParam, MedicalGameAPIs.mGetQuestionListAPI, CommonFunction.getSharedData("token"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if(whichAPIcall==4){
					// The count restarts at -1 rather than 0 for the replacement question.
					timeI=-1;
					Boolean isQuestionExsits=false;
					
						for (int i = 0; i < responceData.getJSONArray("body").length(); i++) {
							 isQuestionExsits=false;
							for (int j = 0; j < mQuestionList.size(); j++) {
								if(responceData.getJSONArray("body").getJSONObject(i).getInt("questionID")==Integer.parseInt(mQuestionList.get(j).getQuestionID()))
									isQuestionExsits=true;
							}
							if (!isQuestionExsits) {
								QuestionsPojo questionsObject=new QuestionsPojo();
								// Numbered by the current slot, so the prefix matches the
								// question's position in the round.
								questionsObject.setQuestion(Integer.toString(mQuestionNumber+1)+". "+responceData.getJSONArray("body").getJSONObject(i).getString("questionText"));
								questionsObject.setQuestionID(responceData.getJSONArray("body").getJSONObject(i).getString("questionID"));
								questionsObject.setCurrectAns("90");
								byte[] data = Base64.decode(responceData.getJSONArray("body").getJSONObject(i).getString("random").replace("\\u003d", ""),0);
								String text = new String(data, "UTF-8").substring(0, 6);
								questionsObject.setCurrectAns(Integer.toString(Integer.parseInt(text.substring(5, text.length()))-3));
								Log.d("Tomas", "Currect Ans : "+questionsObject.getCurrectAns());
								questionsObject.setUserSelectedAns("5");
								questionsObject.setAttemptedSec("61");
								questionsObject.setResasonForCurrectAns("");
								questionsObject.setImagePlacehoder(R.drawable.new_logo_nov);
									// A swapped question always has an empty image path, so the
									// image is hidden.
									questionsObject.setImageURL("");
									questionsObject.setImagePath("");
								questionsObject.setOptionThree(responceData.getJSONArray("body").getJSONObject(i).getString("option3Text"));
								questionsObject.setOptionTwo(responceData.getJSONArray("body").getJSONObject(i).getString("option2Text"));
								questionsObject.setOptionFour(responceData.getJSONArray("body").getJSONObject(i).getString("option4Text"));
								questionsObject.setOptionOne(responceData.getJSONArray("body").getJSONObject(i).getString("option1Text"));
								mQuestionList.remove(mQuestionNumber);
								mQuestionList.add(mQuestionNumber, questionsObject);
								mQuestionStatement.setText(questionsObject.getQuestion());
								optionOne.setText(questionsObject.getOptionOne());
								optionTwo.setText(questionsObject.getOptionTwo());
								optionThree.setText(questionsObject.getOptionThree());
								optionFour.setText(questionsObject.getOptionFour());
								optionOne.setTextColor(getResources().getColor(R.color.master_blue));
								optionTwo.setTextColor(getResources().getColor(R.color.master_blue));
								optionThree.setTextColor(getResources().getColor(R.color.master_blue));
								optionFour.setTextColor(getResources().getColor(R.color.master_blue));
								mAlabel.setTextColor(getResources().getColor(R.color.master_blue));
								mBlabel.setTextColor(getResources().getColor(R.color.master_blue));
								mClable.setTextColor(getResources().getColor(R.color.master_blue));
								mDlabel.setTextColor(getResources().getColor(R.color.master_blue));
								mOptionOneLayout.setVisibility(View.VISIBLE);
								mOptionTwoLayout.setVisibility(View.VISIBLE);
								mOptionThreeLayout.setVisibility(View.VISIBLE);
								mOptionFourLayout.setVisibility(View.VISIBLE);
								
								if (questionsObject.getImagePath().length()>6) {
									mQuestionImge.setVisibility(View.VISIBLE);
									Picasso.with(QuestionsActivtiy.this).load(questionsObject.getImagePath().replace(" ", "%20")).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(mQuestionImge);	
								}else
									mQuestionImge.setVisibility(View.GONE);
								// The new question gets its own countdown; break stops after the
								// first replacement.
								callTImer();
								break;
							}
						}
						// no new question came: the one shown goes on with a fresh countdown
						if (isQuestionExsits)
							callTImer();
				}
			}
		}
	}
	
	/**
	 * Status "101": marks the game as no longer running, so back goes to the dashboard, and shows
	 * the popup whose OK returns there.
	 */
	public void onInterpated(){
		isExitsGameInMeddel=false;
		CommonFunction.showPopUpDialogQuiz(QuestionsActivtiy.this, "", ""+MedicalGameAPIs.loginlang.get("QUIZ_HOME_NO_QUESTIONS_ALERT_MESSAGE"), QuestionsActivtiy.this,1);
	}
	
	/**
	 * Same popup and flag as onInterpated, used when the list does not hold five questions.
	 */
	public void noQuestions(){
		isExitsGameInMeddel=false;
		CommonFunction.showPopUpDialogQuiz(QuestionsActivtiy.this, "", ""+MedicalGameAPIs.loginlang.get("QUIZ_HOME_NO_QUESTIONS_ALERT_MESSAGE"), QuestionsActivtiy.this,1);
	}
	
	/**
	 * Draws the question at mQuestionNumber and resets the option layouts to their unanswered
	 * state. It ends the round when the index passes a non-empty list.
	 */
	private void displayNextQuestion(){
		mIsSelectedSecondOption=false;
		if (!mIsActivityIsRunning) {	
			return;
		}
		Log.d("Tomas", "Q size : "+mQuestionList.size()+" Q number : "+mQuestionNumber);
		// An empty list falls through to the size guard below; a non-empty list with no question
		// at this index completes the round.
		if (mQuestionList.size()!=5 && mQuestionList.size()==0)
		{}
		else		
			if(mQuestionList.size()>mQuestionNumber){
		
			}else{
				completedQues();
				return;
			}
		
		if (mQuestionNumber>=5) {
			completedQues();
		}else{
			// Set before the size guard, so a resume while the list is empty still leaves the
			// countdown enabled.
			isRunTimer=true;
		QuestionsPojo questionsObject;
		if (mQuestionList.size()<=mQuestionNumber) {
			return;
		}
		questionsObject=mQuestionList.get(mQuestionNumber);
		mOptionOneLayout.setBackgroundResource(R.drawable.surprise_noraml);
		mOptionTwoLayout.setBackgroundResource(R.drawable.surprise_noraml);
		mOptionThreeLayout.setBackgroundResource(R.drawable.surprise_noraml);
		mOptionFourLayout.setBackgroundResource(R.drawable.surprise_noraml);
		// Re-attaches the listeners that onClick detached.
		setOptionEventListener(true);
		mQuestionStatement.setText(questionsObject.getQuestion());
		optionOne.setText(questionsObject.getOptionOne());
		optionTwo.setText(questionsObject.getOptionTwo());
		optionThree.setText(questionsObject.getOptionThree());
		optionFour.setText(questionsObject.getOptionFour());
		// Paths of six characters or fewer hide the image. Spaces are encoded for the URL, and
		// Picasso skips its memory and network caches.
		if (questionsObject.getImagePath().length()>6) {
			mQuestionImge.setVisibility(View.VISIBLE);
			Picasso.with(QuestionsActivtiy.this).load(questionsObject.getImagePath().replace(" ", "%20")).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(mQuestionImge);		
		}else
			mQuestionImge.setVisibility(View.GONE);
		optionOne.setTextColor(getResources().getColor(R.color.master_blue));
		optionTwo.setTextColor(getResources().getColor(R.color.master_blue));
		optionThree.setTextColor(getResources().getColor(R.color.master_blue));
		optionFour.setTextColor(getResources().getColor(R.color.master_blue));
		mAlabel.setTextColor(getResources().getColor(R.color.master_blue));
		mBlabel.setTextColor(getResources().getColor(R.color.master_blue));
		mClable.setTextColor(getResources().getColor(R.color.master_blue));
		mDlabel.setTextColor(getResources().getColor(R.color.master_blue));
		
		// Shows all four options again, undoing a second opinion on the previous question.
		mOptionOneLayout.setVisibility(View.VISIBLE);
		mOptionTwoLayout.setVisibility(View.VISIBLE);
		mOptionThreeLayout.setVisibility(View.VISIBLE);
		mOptionFourLayout.setVisibility(View.VISIBLE);
		
		mInfoQ1.setVisibility(View.GONE);
		mInfoQ2.setVisibility(View.GONE);
		mInfoQ3.setVisibility(View.GONE);
		mInfoQ4.setVisibility(View.GONE);

		// Progress dots: earlier questions get the normal background, the current one the
		// selector, and later ones the remaining background.
		if (mQuestionNumber==0) {
			mQuNumberIndecationOne.setBackgroundResource(R.drawable.button_selector);
			mQuNumberIndecationTwo.setBackgroundResource(R.drawable.question_remaning);
			mQuNumberIndecatinThree.setBackgroundResource(R.drawable.question_remaning);
			mQuNumberIndecationFour.setBackgroundResource(R.drawable.question_remaning);
			mQuNumberIndecationFive.setBackgroundResource(R.drawable.question_remaning);
		}else if (mQuestionNumber==1) {
			mQuNumberIndecationOne.setBackgroundResource(R.drawable.surprise_noraml);
			mQuNumberIndecationTwo.setBackgroundResource(R.drawable.button_selector);
			mQuNumberIndecatinThree.setBackgroundResource(R.drawable.question_remaning);
			mQuNumberIndecationFour.setBackgroundResource(R.drawable.question_remaning);
			mQuNumberIndecationFive.setBackgroundResource(R.drawable.question_remaning);
		}else if (mQuestionNumber==2) {
			mQuNumberIndecationOne.setBackgroundResource(R.drawable.surprise_noraml);
			mQuNumberIndecationTwo.setBackgroundResource(R.drawable.surprise_noraml);
			mQuNumberIndecatinThree.setBackgroundResource(R.drawable.button_selector);
			mQuNumberIndecationFour.setBackgroundResource(R.drawable.question_remaning);
			mQuNumberIndecationFive.setBackgroundResource(R.drawable.question_remaning);
		}else if (mQuestionNumber==3) {
			mQuNumberIndecationOne.setBackgroundResource(R.drawable.surprise_noraml);
			mQuNumberIndecationTwo.setBackgroundResource(R.drawable.surprise_noraml);
			mQuNumberIndecatinThree.setBackgroundResource(R.drawable.surprise_noraml);
			mQuNumberIndecationFour.setBackgroundResource(R.drawable.button_selector);
			mQuNumberIndecationFive.setBackgroundResource(R.drawable.question_remaning);
		}else if (mQuestionNumber==4) {
			mQuNumberIndecationOne.setBackgroundResource(R.drawable.surprise_noraml);
			mQuNumberIndecationTwo.setBackgroundResource(R.drawable.surprise_noraml);
			mQuNumberIndecatinThree.setBackgroundResource(R.drawable.surprise_noraml);
			mQuNumberIndecationFour.setBackgroundResource(R.drawable.surprise_noraml);
			mQuNumberIndecationFive.setBackgroundResource(R.drawable.button_selector);
		}
		}
	}
	
	/**
	 * While a round is running, back asks through the quit popup; after that it goes straight to
	 * the dashboard.
	 */
	@Override
	public void onBackPressed() {
		
		if (isExitsGameInMeddel) {
			QuitInGame();
		}else{
		gotoDashBored();
		super.onBackPressed();
		}
	}

	
	private void gotoDashBored(){
		isExitsGameInMeddel=false;
		Intent callDashbord=new Intent(QuestionsActivtiy.this, DashbordActivity.class);
		callDashbord.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(callDashbord);
		finish();
	}

	
	/**
	 * Refreshes the token. On failure it sends the user to login; on success it repeats the
	 * request named by whichAPIcall.
	 */
	private void CallSilentAuthChecking(){

		SilentAuth.refereshAuth(QuestionsActivtiy.this, new SilentAuthCallBack() {
			@Override
			public void onUnSuccssfullSilentAuth() {
				SilentAuth.redirectToLoginPAge(QuestionsActivtiy.this, new PopupCallBack() {
					@Override
					public void onClickOkay(int callID) {
					}
				});
			}

			@Override
			public void onSuccssfullSilentAuth() {
				if (whichAPIcall==1) {
					// Cleared so the guard in updateOptionAPI lets the repeat through; local HP is
					// not taken again, since only the click handlers deduct it.
					mIsSelectedSecondOption=false;
					updateOptionAPI();
				}else if (whichAPIcall==2) {
					updateQuestionAPI(); 
				}
				else if (whichAPIcall==3) {
					getQuestionList();
				}else if (whichAPIcall==4) {
					
					try {
						whichAPIcall=4;
						Map<String, String> postParam= new HashMap<String, String>();
						Log.d("Tomas", MedicalGameAPIs.mGetQuestionListAPI);
						Log.d("Tomas", "ID : "+Integer.toString(DashbordActivity.mSpecialitySelectedID));
						isHealthPointOption=false;
						postParam.put("categoryID", Integer.toString(DashbordActivity.mSpecialitySelectedID));
						MedicalGameAPIs.postVolleyStringRequest(QuestionsActivtiy.this, QuestionsActivtiy.this, postParam, MedicalGameAPIs.mGetQuestionListAPI, CommonFunction.getSharedData("token"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
		});
	
	}

	
	/**
	 * Stops the round and asks the user to leave. The popup uses callID 1, so OK cancels requests
	 * and returns to the dashboard.
	 */
	private void QuitInGame(){
		isExitsGameInMeddel=false;
		// Stops the delay timer from calling callNextQuestion, which would call cancel on the
		// countdown timer that is set to null below.
		mDelayNextQuestion=false;
		mCircleView.stopSpinning();
		timeI=0;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		CommonFunction.showPopUpDialogOops(QuestionsActivtiy.this, ""+MedicalGameAPIs.loginlang.get("QUIZ_HOME_APP_FORGROUND_ALERT_MESSAGE1"), MedicalGameAPIs.loginlang.get("QUIZ_HOME_APP_FORGROUND_ALERT_MESSAGE2"), QuestionsActivtiy.this, 1);
	}

	@Override
	public void onClickOkay(int callID) {
		switch (callID) {
		case 1:
			// Cancels queued Volley requests whose tag is this activity before leaving.
			MasterMindAppController.getInstance().getRequestQueue().cancelAll(QuestionsActivtiy.this);
			gotoDashBored();
			break;

		default:
			break;
		}
	}

	/**
	 * Recomputes both badge counts from hpScore. Example: 350 HP gives 350/100 = 3 second opinions
	 * and 350/150 = 2 swaps. With an empty value the badges are left as they are.
	 */
	private void healthPointUpdate(){
		if (CommonFunction.getSharedData("hpScore").length()>0) {
			int hpPoint=0,sentOptionBadgeCounter=0,questionSwapBadgeCounter=0;
			hpPoint=Integer.parseInt(CommonFunction.getSharedData("hpScore"));
			
			if(hpPoint>= 100)
				sentOptionBadgeCounter= hpPoint/100;
			
			if(hpPoint>= 150)
				questionSwapBadgeCounter= hpPoint/150;
			
			// Each badge is unbound and replaced by a new one with the new count.
			mLeftOption.unbind();
			mLeftOption=new BadgeView(QuestionsActivtiy.this);
			mLeftOption.setTextColor(Color.BLUE);
			mLeftOption.setWidthAndHeight(13, 13);
			mLeftOption.setBadgeBackground(getResources().getColor(R.color.master_yellow));
			mLeftOption.setTextSize(10);
			mLeftOption.setBadgeGravity(Gravity.RIGHT|Gravity.TOP);
			mLeftOption.setBadgeCount(sentOptionBadgeCounter);
			mLeftOption.setShape(1);
			mLeftOption.setSpace(5, 5);
			mLeftOption.bind(mLeftImage);
			
			Log.d("Tomas", "sendOptionNumber "+sentOptionBadgeCounter);
			Log.d("Tomas", "questionSwapNumber "+questionSwapBadgeCounter);
			
			
			mRightOption.unbind();
			mRightOption=new BadgeView(QuestionsActivtiy.this);
			mRightOption.setTextColor(Color.BLUE);
			mRightOption.setWidthAndHeight(13, 13);
			mRightOption.setBadgeBackground(getResources().getColor(R.color.master_yellow));
			mRightOption.setTextSize(10);
			mRightOption.setBadgeGravity(Gravity.RIGHT|Gravity.TOP);
			mRightOption.setBadgeCount(questionSwapBadgeCounter);
			mRightOption.setShape(1);
			mRightOption.setSpace(5, 5);
			mRightOption.bind(mRightImage);
		}
	}
	
	
	/**
	 * Posts a 100-point OPTION purchase as call 1 and marks the second opinion as used.
	 * isHealthPointOption makes the reply go through the purchase-only branch of
	 * onVolleyStringSuccess.
	 */
	private void updateOptionAPI(){
		if(mIsSelectedSecondOption)
			Toast.makeText(getApplicationContext(), "You have utilized your Health Point",Toast.LENGTH_LONG).show();
		else{	
		try {
			isHealthPointOption=true;
			mIsSelectedSecondOption=true;
			whichAPIcall=1;
			Map<String, String> postParam= new HashMap<String, String>();
			postParam.put("point", "100");
			postParam.put("type", "OPTION");
			MedicalGameAPIs.postVolleyStringRequest(QuestionsActivtiy.this, QuestionsActivtiy.this, postParam, MedicalGameAPIs.mHealthPointsAPI, CommonFunction.getSharedData("token"));
			healthPointUpdate();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * Posts a 150-point QUESTION purchase as call 2. Because the purchase-only branch covers call
	 * 1 alone, this reply takes the full status path, and "100" leads to the replacement fetch.
	 */
	private void updateQuestionAPI(){
		try {
			isHealthPointOption=true;
			whichAPIcall=2;
			Map<String, String> postParam= new HashMap<String, String>();
			postParam.put("point", "150");
			postParam.put("type", "QUESTION");
			MedicalGameAPIs.postVolleyStringRequest(QuestionsActivtiy.this, QuestionsActivtiy.this, postParam, MedicalGameAPIs.mHealthPointsAPI, CommonFunction.getSharedData("token"));
			healthPointUpdate();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Shows the results screen after a quiz. It posts the player's answers, fills the score, bonus and
 * multiplier labels from the reply and plays one to three star animations. It then asks for the
 * player's current level to decide whether the level was passed. A single mWhichAPI field records
 * which of three requests (submit, score, bonus) went out last, so both reply callbacks and the
 * token-refresh retry know which request a reply belongs to. Control runs from onCreate to
 * submitQuize, then onVolleySuccess, playStarAnimation, getUpdatedScore and onVolleyStringSuccess,
 * which sets mIsLevelCompleted; the next navigation tap after a passed level shows a
 * congratulations dialog and posts bonus points before routing.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.pojo.QuestionsPojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.EnglishNumberToWords;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.velvino.medicalgmae.utility.SilentAuth;
import com.varunest.sparkbutton.SparkButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the network callback target and also the click listener for the review and help
 * buttons; onClick tells those two apart by view id.
 */
public class LevelCompletedActivtiy extends Activity implements volleyNetworkCallback,
        View.OnClickListener{


    private Button mReview,mHome,mNext;
    private TextView mLevelNumber,mHeaderTitle,mCompleted,mMultiplier,mSocre,mQuestions,mBounasPoints;
    private SparkButton mStarOne,mStarTwo,mStarThree;
    private CuboidButton mHelpButton;
    TextView score,bonusp,ques,multi;


   /**
    * Replaced in submitQuize by the list passed in the "userList" extra, then handed on unchanged
    * to the review screen.
    */
   private ArrayList<QuestionsPojo> mQuestionList = new ArrayList<>();

   /**
    * Sent to the review screen as "quizID"; it stays 999 unless a status "100" submit reply sets
    * it.
    */
   private int quizID = 999;

   /**
    * 0 for submit, 1 for latest score, 2 for bonus points. It is set just before each request and
    * read by the reply and failure callbacks and by the retry after a token refresh, so only the
    * most recent request is tracked.
    */
   private int mWhichAPI = 0;
   /**
    * Both counts come from intent extras and default to 0; the correct count also decides how many
    * stars light up.
    */
   int mTotalCurrectAns = 0;
   int mTotalQues = 0;

    /**
     * Set true only when the score reply reports a level higher than the "levelID" extra;
     * checkLevelCompletedOrNot clears it on the first tap, so the dialog and bonus request happen
     * once.
     */
    private Boolean mIsLevelCompleted = false;
    /**
     * Current level taken from the score reply and also copied to DashbordActivity.mPresentLevel;
     * its remainder by 6 picks the bonus amount.
     */
    private int mPresentLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level_complete_new_design);

        // Assigned to the shared static before any request is sent, because the submit reply
        // writes the running score through it.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this,
                MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);

        // Must run before back(), which attaches listeners to views looked up here.
        initWedigts();
        // Listeners are attached before the submit request so taps work while the request is in
        // flight. Review is taken off again on status "102", an error status or a failed submit
        // and put back on status "100".
        back();
        submitQuize();

    }

    /**
     * On a refreshed token, reruns whichever request mWhichAPI names: 0 resubmits the quiz, 1
     * fetches the score again, 2 resends the bonus. If the refresh fails, the player is sent to
     * the login prompt and its OK callback does nothing more.
     */
    private void CallSilentAuthChecking() {

        SilentAuth.refereshAuth(LevelCompletedActivtiy.this, new SilentAuthCallBack() {
            @Override
            public void onSuccssfullSilentAuth() {
                Log.d("Rowan","Got a new token");
                if(mWhichAPI == 0){
                    submitQuize(); // Call the same API again here
                }
                else  if(mWhichAPI == 1){
                    getUpdatedScore();
                }
                else  if(mWhichAPI == 2){
                    updateBounseAPI();
                }

            }

            @Override
            public void onUnSuccssfullSilentAuth() {

                SilentAuth.redirectToLoginPAge(LevelCompletedActivtiy.this, new PopupCallBack() {
                    @Override
                    public void onClickOkay(int s) {

                    }
                });

            }
        });
    }


    /**
     * The whole layout, the image button and the home button map to request code 4 (dashboard),
     * and play-again maps to code 3; all go through checkLevelCompletedOrNot, so a passed level
     * shows the dialog first.
     */
    private void back() {
        mReview.setOnClickListener(this);

        findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLevelCompletedOrNot(4); // Poppup Call Back
            }
        });

        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLevelCompletedOrNot(4); // Poppup Call Back
            }
        });

        findViewById(R.id.button6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLevelCompletedOrNot(4); // Poppup Call Back
            }
        });

        findViewById(R.id.button8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLevelCompletedOrNot(3); // Poppup Call Back
            }
        });

    }

    /**
     * Request codes: 1 review, 2 help, 3 play again, 4 dashboard. Codes 3 and 4 clear the task and
     * finish this screen; 1 and 2 open on top of it, so back returns here.
     */
    private void checkLevelCompletedOrNot(int requestCode){

        // With a passed level, the dialog is shown and the bonus posted, and the dialog's button
        // does the routing. The flag is then cleared so later taps route directly. For example,
        // after a passed level, tapping Help shows the dialog and posts the bonus; after returning
        // from help, tapping Review opens the review screen with no dialog.
        if(mIsLevelCompleted){
            showHPDialog(this, requestCode);
            updateBounseAPI();
            mIsLevelCompleted = false;
        }
        else {

            if(requestCode == 1){

                // Passes the question list and the category, level and quiz IDs so the review
                // screen can show this quiz's answers.
                Intent reviewIntent = new Intent(this, QuestionReviewActiviry.class);
                reviewIntent.putExtra("userList", mQuestionList);
                reviewIntent.putExtra("categoryID", getIntent().getExtras().getInt("categoryID"));
                reviewIntent.putExtra("levelID", getIntent().getExtras().getInt("levelID"));
                reviewIntent.putExtra("quizID", quizID);
                startActivity(reviewIntent);
            }
            else if(requestCode == 2){
                Intent helpIntent = new Intent(this,HelpActivity.class);
                startActivity(helpIntent);
            }
            else if(requestCode == 3){
                Intent quizIntent = new Intent(this, QuestionsActivtiy.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so back from the
                // new quiz does not return here.
                quizIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(quizIntent);
                finish();
            }
            else if(requestCode == 4){
                Intent dashboardIntent = new Intent(this, DashbordActivity.class);
                dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(dashboardIntent);
                finish();
            }


        }
    }

    /**
     * Binds views, applies fonts and localized labels from MedicalGameAPIs.loginlang, and reads
     * the answer counts. It must run before any reply arrives, because the callbacks write into
     * these views.
     */
    private void initWedigts(){

        mStarOne = (SparkButton)findViewById(R.id.star_button223);
        mStarTwo = (SparkButton)findViewById(R.id.star_button22323);
        mStarThree = (SparkButton)findViewById(R.id.star_button223233);

        mHelpButton = (CuboidButton)findViewById(R.id.helpButtom);

        // Stars are display-only
        mStarOne.setOnClickListener(null);
        mStarTwo.setOnClickListener(null);
        mStarThree.setOnClickListener(null);

        mHelpButton.setOnClickListener(LevelCompletedActivtiy.this);

        mHeaderTitle = (TextView)findViewById(R.id.textView119);
        mLevelNumber = (TextView)findViewById(R.id.textView112);
        // The level label followed by a space and the number; for example, levelID 3 gives the
        // label then " 3".
        mLevelNumber.setText(MedicalGameAPIs.loginlang.get("DASHBOARD_LEVEL_TEXT_LBL") +" "+
                Integer.toString(getIntent().getExtras().getInt("levelID")));

        mCompleted = (TextView)findViewById(R.id.textView113);
        // Placeholder until the score reply writes the completed or incomplete text.
        mCompleted.setText("--");

        mMultiplier = (TextView)findViewById(R.id.multiplerLabel);
        mSocre = (TextView)findViewById(R.id.scoreLable);
        mQuestions = (TextView)findViewById(R.id.questionLabel);
        mBounasPoints = (TextView)findViewById(R.id.bonuspointLabel);

        mReview = (Button)findViewById(R.id.button9);
        mHome = (Button)findViewById(R.id.button6);
        mNext = (Button)findViewById(R.id.button8);



        mLevelNumber.setTypeface(FontsUtility.getCalibriLight(LevelCompletedActivtiy.this));
        mCompleted.setTypeface(FontsUtility.getCalibriBold(LevelCompletedActivtiy.this));

        mReview.setTypeface(FontsUtility.getCalibriBold(LevelCompletedActivtiy.this));
        mHome.setTypeface(FontsUtility.getCalibriBold(LevelCompletedActivtiy.this));
        mNext.setTypeface(FontsUtility.getCalibriBold(LevelCompletedActivtiy.this));

        mHeaderTitle.setTypeface(FontsUtility.getCalibriRegular(LevelCompletedActivtiy.this));


        mTotalCurrectAns = getIntent().getExtras().getInt("mTotalCurrectAns",0);
        mTotalQues = getIntent().getExtras().getInt("mTotalQues",0);

        // Shown as correct over total; for example, 7 correct of 10 gives "7/10".
        mQuestions.setText(Integer.toString(mTotalCurrectAns)+"/"+
                Integer.toString(mTotalQues));

        score = (TextView)findViewById(R.id.textViews1);
        bonusp = (TextView)findViewById(R.id.textViews2);
        ques = (TextView)findViewById(R.id.textViews3);
        multi = (TextView)findViewById(R.id.textViews4);

        score.setText(MedicalGameAPIs.loginlang.get("SCORE_TEXT_LBL")+": ");
        bonusp.setText(MedicalGameAPIs.loginlang.get("QUIZ_STATUS_BONUS_POINTS_LBL")+": ");
        ques.setText(MedicalGameAPIs.loginlang.get("QUIZ_STATUS_QUESTIONS_LBL")+": ");
        multi.setText(MedicalGameAPIs.loginlang.get("QUIZ_STATUS_MULTIPLIER_LBL")+": ");

        mReview.setText(MedicalGameAPIs.loginlang.get("QUIZ_STATUS_REVIEW_TITLE_BTN"));
        mHome.setText(MedicalGameAPIs.loginlang.get("QUIZ_STATUS_HOME_TITLE_BTN"));
        mNext.setText(MedicalGameAPIs.loginlang.get("QUIZ_STATUS_PLAY_AGAIN_TITLE_BTN"));
    }

    /**
     * Lights star three 500 ms after being called; it is reached only through the star-two chain.
     */
    private void palyStarAnimationOThree(){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mStarThree.setChecked(true);
                mStarThree.playAnimation();
            }
        }, 500);

    }

    /**
     * Lights star two after 500 ms; isNext decides whether star three is scheduled afterwards.
     */
    private void palyStarAnimationTwo(final Boolean isNext){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mStarTwo.setChecked(true);
                mStarTwo.playAnimation();
                if(isNext){
                    palyStarAnimationOThree();
                }
            }
        }, 500);

    }

    /**
     * Lights star one after 500 ms; isNext decides whether star two follows, and whatNext is
     * passed on as star two's isNext. With (true, true), the stars appear at about 500, 1000 and
     * 1500 ms.
     */
    private void palyStarAnimationOne(final Boolean isNext, final Boolean whatNext){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mStarOne.setChecked(true);
                mStarOne.playAnimation();
                if(isNext){
                    palyStarAnimationTwo(whatNext);
                }
            }
        }, 500);
    }

    private void playStarAnimation(){

        // Bands by correct answers: 1 to 2 lights one star, 3 to 4 lights two, 5 or more lights
        // three, and 0 lights none. For example, 4 correct calls (true, false), so stars one and
        // two light.
        if(mTotalCurrectAns > 0 && mTotalCurrectAns <= 2){
            palyStarAnimationOne(false,false);
        }
        else if(mTotalCurrectAns > 2 && mTotalCurrectAns <= 4){
            palyStarAnimationOne(true,false);
        }
        else if(mTotalCurrectAns > 4){
            palyStarAnimationOne(true,true);
        }

        // The score request goes out at once; the Handler delays only the star effects, not this
        // call.
        getUpdatedScore();
    }

    /**
     * Sends nothing when the extras are missing or lack "userList", so the labels keep their
     * placeholders and no reply callback runs.
     */
    private void submitQuize(){

        try {
            if (getIntent().getExtras() != null) {

                if (getIntent().getExtras().containsKey("userList")) {
                    mQuestionList = (ArrayList<QuestionsPojo>) getIntent().getExtras().getSerializable("userList");

                    JSONObject jsonBody = new JSONObject();
                    jsonBody.put("categoryID", getIntent().getExtras().getInt("categoryID"));
                    jsonBody.put("levelID", getIntent().getExtras().getInt("levelID"));

                    JSONArray quizAnswerList = new JSONArray();

                    for (int position = 0; position < mQuestionList.size(); position++) {

                        JSONObject answerJson = new JSONObject();
                        // Question ID and selected answer are held as strings in QuestionsPojo and
                        // sent as integers.
                        answerJson.put("questionID", Integer.parseInt(mQuestionList.get(position).getQuestionID()));
                        answerJson.put("answer", Integer.parseInt(mQuestionList.get(position).getUserSelectedAns()));
                        // The value sent is 60 minus the stored seconds; for example, a stored
                        // "45" is sent as 15.
                        answerJson.put("attemptInSec", 60 - Integer.parseInt(mQuestionList.get(position).getAttemptedSec()));

                        quizAnswerList.put(answerJson);

                    }

                    jsonBody.put("quizAnswerList", quizAnswerList);

                    // Set before posting, so a status "102" reply retries the submit after the
                    // token refresh.
                    mWhichAPI = 0;

                    MedicalGameAPIs.postVolleyRequest(this, this, jsonBody, MedicalGameAPIs.mSubmitQuizAPI,
                            CommonFunction.getSharedData("token"));

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty form to the user-score API; the reply goes to onVolleyStringSuccess, which
     * reads body.currentLevel from it.
     */
    private void getUpdatedScore(){

        Log.d("Rowan","Level Completed: Get User latest score");
        try {

            HashMap<String, String> jsonBody = new HashMap<>();

            mWhichAPI = 1;
            MedicalGameAPIs.postVolleyStringRequest(this, this, jsonBody,
                    MedicalGameAPIs.mGetUserScoreAPI,
                    CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a "BONUS" entry whose point value depends on mPresentLevel: a multiple of 6 (including
     * 0) sends "100", and anything else sends "50". For example, level 12 sends "100" and level 7
     * sends "50".
     */
    private void updateBounseAPI(){

        try {

            mWhichAPI = 2;
            Map<String, String> jsonValues = new HashMap<>();

            if(mPresentLevel%6 == 0){
                jsonValues.put("point","100");
            }
            else {
                jsonValues.put("point","50");
            }

            jsonValues.put("type","BONUS");

            MedicalGameAPIs.postVolleyStringRequest(this, this, jsonValues, MedicalGameAPIs.mHealthPointsAPI,
                    CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleySuccess(JSONObject result, Boolean isSuccess) throws JSONException {

        if(isSuccess){

            if(result.getString("status").contentEquals("102")){
                CallSilentAuthChecking();
                mReview.setOnClickListener(null);
            }

            else if(result.getString("status").contentEquals("100")){

                mReview.setOnClickListener(this);

                CommonFunction.printLog(result.getString("message"));
                // Kept so the review screen can refer to the quiz just submitted.
                quizID = result.getJSONObject("body").getInt("quizID");
                CommonFunction.printLog(Integer.toString(result.getJSONObject("body").getInt("quizID")));
                CommonFunction.printLog(Integer.toString(result.getJSONObject("body").getInt("quizScore")));
                CommonFunction.printLog(Integer.toString(result.getJSONObject("body").getInt("bonusScore")));
                CommonFunction.printLog(Integer.toString(result.getJSONObject("body").getInt("score")));
                CommonFunction.printLog(Integer.toString(result.getJSONObject("body").getInt("bonusForCompleting")));
                CommonFunction.printLog(Integer.toString(result.getJSONObject("body").getInt("totalScoreObtained")));

                mSocre.setText(Integer.toString(result.getJSONObject("body").getInt("totalScoreObtained")));
                mMultiplier.setText(result.getJSONObject("body").getString("rewards"));

                // Adds this quiz's totalScoreObtained to the stored running score, with an empty
                // stored value counted as 0. For example, a stored "120" plus 30 writes "150".
                int totalScore = CommonFunction.getSharedData("score").length() > 0 ?
                        Integer.parseInt(CommonFunction.getSharedData("score")) : 0 ;
                totalScore = totalScore + result.getJSONObject("body").getInt("totalScoreObtained");
                MedicalGameAPIs.mPreferencesSecure.put("score", Integer.toString(totalScore));

                mBounasPoints.setText(Integer.toString(result.getJSONObject("body").getInt("bonusScore")));

                // Stars and the follow-up score request start only after a successful submit, so
                // the level status depends on this reply.
                playStarAnimation();

            }

            else{
                mReview.setOnClickListener(null);
                CommonFunction.showPopUpDialog(LevelCompletedActivtiy.this,
                        result.getString("message"),"",null,2);
            }


        }
    }

    @Override
    public void onVolleyFalied(String error) {
        // The request layer shows the failure. A failed submit leaves no quiz to review.
        if(mWhichAPI == 0){
            mReview.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {

        if(mReview.getId() == v.getId()){
            checkLevelCompletedOrNot(1); // Call back for chekcing

        }
        else if(mHelpButton.getId() == v.getId()){
            checkLevelCompletedOrNot(2); // Call back for chekcing

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent dashboardIntent = new Intent(this, DashbordActivity.class);
        dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboardIntent);
        finish();

    }

    @Override
    public void onVolleyStringSuccess(String result, Boolean isSuccess)
            throws JSONException {

        if(isSuccess){
            JSONObject mJsonObject = new JSONObject(result);

            if(mJsonObject.getInt("status") == 100){

                if(mWhichAPI == 2){
                    // Bonus points updated, no need to show any message
                }
                else {

                    // The player's current level is compared with the "levelID" extra, and a
                    // higher current level means this level was passed. For example, levelID 4
                    // with currentLevel 5 marks it completed, while currentLevel 4 marks it
                    // incomplete.
                    mPresentLevel = mJsonObject.getJSONObject("body").getInt("currentLevel");
                    Log.d("Rowan", "Previous level : " + getIntent().getExtras().getInt("levelID"));
                    Log.d("Rowan", "Present Level: " + mPresentLevel);

                    // Written to the dashboard's static field so the dashboard shows the new level
                    // when it opens.
                    DashbordActivity.mPresentLevel = mPresentLevel ;

                    if(mPresentLevel > getIntent().getExtras().getInt("levelID")){
                        mCompleted.setText(MedicalGameAPIs.loginlang.get("QUIZ_STATUS_LEVEL_STATUS_COMPLETED_LBL")+"");
                        mIsLevelCompleted = true;

                    }
                    else {
                        mCompleted.setText(MedicalGameAPIs.loginlang.get("QUIZ_STATUS_LEVEL_STATUS_INCOMPLETE_LBL")+"");
                        mIsLevelCompleted = false;
                    }
                }

            }
            else if(mJsonObject.getString("status").contentEquals("102")){
                CallSilentAuthChecking();
            }
        }
    }

    /**
     * Full-screen dialog that cannot be cancelled: back and outside touches do not close it. Only
     * the Done button dismisses it, and that button routes by callbackStatus in the same way as
     * the else branch of checkLevelCompletedOrNot.
     */
    public void showHPDialog(Activity activity, final int callbackStatus){

        Log.d("Rowan","Level Completed: Show popup");



        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.level_completed_actitivity);

        Button btnYes = (Button)dialog.findViewById(R.id.SignUpButton);

        TextView userName = (TextView)dialog.findViewById(R.id.textView146);
        TextView mlevel = (TextView)dialog.findViewById(R.id.textView148);
        TextView mlevelCount = (TextView)dialog.findViewById(R.id.textView60);
        TextView mFive = (TextView)dialog.findViewById(R.id.textView145);
        TextView mAlert = (TextView)dialog.findViewById(R.id.textView147);
        TextView mTitle = (TextView)dialog.findViewById(R.id.textView144);

        mFive.setText(MedicalGameAPIs.loginlang.get("HELP_PAGE_FIVE_DESCRIPTION1"));
        mAlert.setText(MedicalGameAPIs.loginlang.get("CONGRATULATIONS_POPUP_LEVEL_ALERT_MESSAGE"));
        mTitle.setText(MedicalGameAPIs.loginlang.get("CONGRATULATIONS_POPUP_LEVEL_TEXT"));
        btnYes.setText(MedicalGameAPIs.loginlang.get("DONE_ALERT_BTN"));


        if(CommonFunction.getSharedData("nameSuffix").trim().length() > 1){
            userName.setText(CommonFunction.getSharedData("name"));
        }
        else {
            userName.setText(CommonFunction.getSharedData("name"));
        }


        // The level number appears twice: spelled out through EnglishNumberToWords inside a
        // sentence, and as digits in a separate label.
        String convNumberToSpell = EnglishNumberToWords.convert(getIntent().getExtras().getInt("levelID"));
        mlevel.setText("your "+convNumberToSpell+" level");


        mlevelCount.setText(Integer.toString(getIntent().getExtras().getInt("levelID")));


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before navigating; codes 3 and 4 then also finish this activity.
                dialog.dismiss();

                if(callbackStatus == 1){
                    Intent reviewIntent = new Intent(LevelCompletedActivtiy.this, QuestionReviewActiviry.class);
                    reviewIntent.putExtra("userList", mQuestionList);
                    reviewIntent.putExtra("categoryID", getIntent().getExtras().getInt("categoryID"));
                    reviewIntent.putExtra("levelID", getIntent().getExtras().getInt("levelID"));
                    reviewIntent.putExtra("quizID", quizID);
                    startActivity(reviewIntent);
                }
                else if(callbackStatus == 2){
                    Intent helpIntent = new Intent(LevelCompletedActivtiy.this,HelpActivity.class);
                    startActivity(helpIntent);
                }
                else if(callbackStatus == 3){
                    Intent quizIntent = new Intent(LevelCompletedActivtiy.this, QuestionsActivtiy.class);
                    quizIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(quizIntent);
                    finish();
                }

                else if(callbackStatus == 4){
                    Intent dashboardIntent = new Intent(LevelCompletedActivtiy.this, DashbordActivity.class);
                    dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(dashboardIntent);
                    finish();
                }



            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}

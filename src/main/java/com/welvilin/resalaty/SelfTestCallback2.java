/*
 * Handles the server's verdict on one attempted pairing of a right-side and a left-side item in a
 * self-test session. It carries the two ids and view maps needed to mark or reset that pair on the
 * activity. Both callbacks stop once the activity is finishing or destroyed; otherwise they first
 * clear the activity's busy flag.
 */
package com.welvilin.resalaty;

import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;
import unnamed.StPairData;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.StatusResponse;

public final  class SelfTestCallback2 implements Callback {
  final SelfTestSessionActivity sessionActivity;
  final int rightId;
  final int leftId;
  final HashMap<Integer, TextView>rightViews;
  final HashMap<Integer, TextView>leftViews;
  public SelfTestCallback2(SelfTestSessionActivity activity,int rightId,int leftId,HashMap<Integer, TextView>rightViews,HashMap<Integer, TextView>leftViews){
    sessionActivity = (activity);
    this.rightId = (rightId);
    this.leftId = (leftId);
    this.rightViews = (rightViews);
    this.leftViews = (leftViews);
  }
  @Override
  public final void onFailure(Call call,Throwable error){
    if(sessionActivity.isFinishing()||sessionActivity.isDestroyed())return;
    SelfTestSessionActivity.clearMatchBusy(sessionActivity);
    // A network failure undoes the pending pair, so the user can pick it again.
    sessionActivity.resetMatchPair(rightId,leftId,rightViews,leftViews);
    AppToast.INSTANCE.makeText(sessionActivity,"لا اتصال — حاول مجدداً",0).show();
  }
  @Override
  public final void onResponse(@NonNull  Call call,@NonNull  Response response){
    // The body is read before the lifecycle check. Retrofit gives null here for a non-success HTTP
    // status, which leads to the reset branch below.
    StatusResponse result=(StatusResponse)response.body();
    if(sessionActivity.isFinishing()||sessionActivity.isDestroyed())return;
    SelfTestSessionActivity.clearMatchBusy(sessionActivity);
    StPairData data=result!=null?result.getData():null;
    // Only a success status with data counts as a verdict; anything else resets the pair and shows
    // the server message or a fallback.
    if(Intrinsics.areEqual(result!=null?result.getStatus():null,"success")&&data!=null){
      SelfTestSessionActivity.setMatchWrong(sessionActivity,data.getWrongAttempts());
      // A zero total keeps the previously stored total instead of overwriting it.
      if(data.getPairsTotal()>0)SelfTestSessionActivity.setMatchPairsTotal(sessionActivity,data.getPairsTotal());
      // Only a correct value of exactly 1 counts as a match; any other value is handled as wrong,
      // and progress is refreshed after either outcome.
      if(data.getCorrect()==1)sessionActivity.onMatchCorrect(rightId,leftId,data.getPairsTotal(),rightViews,leftViews);
      else sessionActivity.onMatchWrong(rightId,leftId,rightViews,leftViews);
      sessionActivity.updateMatchProgress();
    }else {
      sessionActivity.resetMatchPair(rightId,leftId,rightViews,leftViews);
      String message=result!=null?result.getMessage():null;
      if(message==null)message="تعذّر التحقق — حاول مجدداً";
      AppToast.INSTANCE.makeText(sessionActivity,message,0).show();
    }
  }
}

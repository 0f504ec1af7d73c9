/*
 * Click listener that opens SelfTestActivity for one subject. It passes the subject's id and name
 * as extras, then plays the slide-in and slide-out transition.
 */
package com.welvilin.resalaty;

import android.content.Intent;
import android.view.View;

public final class SubjectClickListener implements View.OnClickListener {
   // Both variants open the self test for the subject.
   public final int variant;
   public final SelfTestGateActivity activity;
   public final SelfTestGateActivity.Subject subject;

   public SubjectClickListener(SelfTestGateActivity self, SelfTestGateActivity.Subject subject, int variant) {
      this.variant = variant;
      this.activity = self;
      this.subject = subject;
   }

   @Override
    public final void onClick(View view) {
        SelfTestGateActivity.Subject subject = this.subject;
        SelfTestGateActivity activity = this.activity;
        int subjectId = subject.getId();
        String subjectName = subject.getName();
        // The id and name are read when the click happens, not when the listener is built.
        activity.startActivity(new Intent(activity, SelfTestActivity.class).putExtra("st_subject_id", subjectId).putExtra("st_subject_name", subjectName));
        // overridePendingTransition has to follow startActivity so that it applies to this launch.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}

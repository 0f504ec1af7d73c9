/*
 * Polls a MediaExporter's progress on the UI thread and shows an overall percentage across a list
 * of export jobs. run reposts itself every 250 ms through the activity's UI handler until the
 * shared cancelled flag is set or jobIndex reaches the job count, both held in Kotlin Ref objects
 * so other code can change them between runs. Each run maps the exporter state to a progress state
 * and, only for state 2, updates the bar and text.
 */
package unnamed;

import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilin.resalaty.MediaEditorActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Ref;

public final class ProgressPoller implements Runnable
{
  final Ref.BooleanRef cancelled;
  final Ref.IntRef jobIndex;
  final List<Integer> jobs;
  final MediaEditorActivity activity;
  final ProgressHolder holder;
  final ProgressBar progressBar;
  final TextView percentText;

  public ProgressPoller (Ref.BooleanRef cancelledFlag,
                         Ref.IntRef dialogState,
                         ArrayList jobNos,
                         MediaEditorActivity activity,
                         ProgressHolder h,
                         ProgressBar progressBar,
                         TextView progressText)
  {
    super ();
    this.cancelled = cancelledFlag;
    this.jobIndex = dialogState;
    this.jobs = jobNos;
    this.activity = activity;
    this.holder = h;
    this.progressBar = progressBar;
    this.percentText = progressText;
  }

  @Override
  public final void run ()
  {
    if (cancelled.element || jobIndex.element >= jobs.size ())
    {
      return;
    }
    // Reposting happens before the exporter checks, so a null exporter or a state other than 2
    // skips only this update, not later polls.
    MediaEditorActivity.getUiHandler (activity)
                       .postDelayed (this, 250L);

    MediaExporter transformer = MediaEditorActivity.getExporter (activity);
    if (transformer == null)
    {
      return;
    }
    ProgressHolder target = holder;
    int transformerProgressState;
    if (Looper.myLooper () == transformer.applicationLooper)
    {
      int state = transformer.state;
      transformerProgressState = 3;
      // States 1 to 4 yield progress state 3 and states 5 or 6 yield 1; any other state reads the
      // session, or gives 0 when the session is null or released.
      if (state != 1 && state != 2 && state != 3 && state != 4)
      {
        if (state == 5 || state == 6)
        {
          transformerProgressState = 1;
        }
        else
        {
          ExportSession session = transformer.exportSession;
          if (session != null && !session.released)
          {
            synchronized (session.progressLock)
            {
              transformerProgressState = session.progressState;
              // a progress value is only copied out in state 2
              if (transformerProgressState == 2)
              {
                target.progress = session.progressValue;
              }
            }
          }
          else
          {
            transformerProgressState = 0;
          }
        }
      }
    }
    else
    {
      KeyParameterParser.reportError ("Transformer is accessed on the wrong thread.");
      transformerProgressState = 0;
    }
    if (transformerProgressState == 2)
    {
      // Each finished job counts 100 points: with jobIndex 1, progress 50 and three jobs, (100 +
      // 50) / 3 gives 50 after integer division, then the result is clamped to 0..100.
      int progress = ValueRanges.clamp (
          (jobIndex.element * 100 + holder.progress) / jobs.size (),
          0,
          100);
      progressBar.setProgress (progress);
      percentText.setText (
          progress + "%" + (jobs.size () > 1
                            ? MiscUtils.concatMixed (
                                "",
                                jobIndex.element + 1,
                                jobs.size (),
                                " / ") : ""));
    }
  }
}

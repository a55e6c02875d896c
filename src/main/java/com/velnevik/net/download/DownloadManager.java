/*
 * Shows one download's progress in a dialog and, if enabled, a notification, acting as the
 * listener of a DownloadTask it creates on each startDownload call. The task calls onPreExecute
 * first, which builds the dialog, finds its percentage, bar and message views and may post the
 * notification. onProgressUpdate then writes into those views and re-posts the notification, and
 * onPostExecute dismisses the dialog. Errors reach onException as a long toast, and stop, also run
 * on dialog cancel, halts the task and removes the notification.
 */
package com.velnevik.net.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalia.R;
import com.velnevik.log.JQLogger;

import java.text.NumberFormat;

/**
 * Simple to use DownLoad Manager.
 */
public class DownloadManager implements OnDownloadListener {
	
	/** Log tool */
	private JQLogger LOG = JQLogger.getLogger(DownloadManager.class, true);
	
	private Context mContext;

	/** ProgressDialog instance, when user want to display a dialog*/
	private ProgressDialog mDownloadProgressDialog;
	
	/** When user want to show a notification with download progress update*/
	private Notification mProgressUpdateNotification;

	/** Notification manager */
	private NotificationManager mNotifyMananger;

	/** show percentage of completed*/
	private TextView mPercentage;
	/** ProgressBar, show download progress update*/
	private ProgressBar mProgressBar;
	/** simple description of current progress, maybe is a message*/
	private TextView mProgessText;

	/** Percent format view for download progress*/
	private NumberFormat mProgressPercentFormat;
	
	/** DownloadTask instance, it handle download executor*/
	private DownloadTask mDownloadTask;
	

    /** Show notification flag indicator*/
	private boolean isShowNotification = true;

	/**
	 * Fixed id, so every re-post replaces the same notification entry and stop() can remove it.
	 */
	private static final int NOTIFY_ID = 999;

	/**
	 * When completed, launch the Intent. @see setIntentWhenCompleted.<br>
	 * User can redefine this value.
	 */
	private Intent mIntentWhenCompleted;

	public DownloadManager(Context ctx, boolean isShowNotification) {
		mContext = ctx;
		// Zero fraction digits: a ratio of 0.456 is shown as 46%.
		mProgressPercentFormat = NumberFormat.getPercentInstance();
        mProgressPercentFormat.setMaximumFractionDigits(0);
		this.isShowNotification = isShowNotification;
		
		mIntentWhenCompleted = new Intent(Intent.ACTION_VIEW);
		mIntentWhenCompleted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	public void startDownload(String downloadUrl, String savePath) {
		// A fresh task per call, with resume enabled, since an AsyncTask can be executed only
		// once.
		mDownloadTask = new DownloadTask(mContext, true, this);
		mDownloadTask.download(downloadUrl, savePath);
	}

	public void setIntentWhenCompleted(Intent intentWhenCompleted) {
		// Takes effect only if set before onPreExecute, because initNotification wraps the intent
		// in its PendingIntent at that point; setFlags also overwrites any flags the caller had
		// set.
		mIntentWhenCompleted = intentWhenCompleted;
		mIntentWhenCompleted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	}
	
	public void stop(){
		// Clearing isLife makes the background loop break at its next chunk, and nulling the field
		// keeps a second stop from touching the old task; the notification is removed even when no
		// task exists.
		if (mDownloadTask != null && !mDownloadTask.isCancelled()){
			mDownloadTask.stop();
			mDownloadTask.cancel(true);
			mDownloadTask = null;
		}

		if (mNotifyMananger != null){
			mNotifyMananger.cancel(DownloadManager.NOTIFY_ID);
		}
	}

	@Override
	public void onException(Exception e) {
		LOG.e(e.getMessage());
		
		Toast.makeText(mContext, mContext.getString(R.string.txt_download_exc,e.getMessage()), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPreExecute(DownloadInfo info) {
		mDownloadProgressDialog = new ProgressDialog(mContext);
		mDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDownloadProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				stop();
			}
		});
		mDownloadProgressDialog.setTitle(R.string.downloading);
		mDownloadProgressDialog.show();
		// The views can only be found after this layout is set, and it must contain these three
		// ids, or onProgressUpdate fails on a null view.
		mDownloadProgressDialog.setContentView(R.layout.jq_progress_dialog_downloading);
		
		mPercentage = (TextView) mDownloadProgressDialog.findViewById(R.id.percentage);
		mProgressBar = (ProgressBar) mDownloadProgressDialog.findViewById(R.id.progress);
		mProgessText = (TextView) mDownloadProgressDialog.findViewById(R.id.message);

		mProgressBar.setMax(100);
		
		// Without the flag the notification field stays null, and onProgressUpdate skips it.
		if (isShowNotification){
			initNotification();
		}
	}
	
	@SuppressWarnings("deprecation")
	private void initNotification(){
		// Reuses the dialog's layout through RemoteViews, so the same ids are updated in both
		// places; tapping fires the completion intent captured now, and auto-cancel then removes
		// the notification.
		mProgressUpdateNotification = new Notification();
		
		// Custom layout instead of the default notification look
		RemoteViews notificationViews = new RemoteViews(mContext.getPackageName(),
				R.layout.jq_progress_dialog_downloading);
		mProgressUpdateNotification.contentView = notificationViews;

		mProgressUpdateNotification.flags |= Notification.FLAG_AUTO_CANCEL;

		mProgressUpdateNotification.icon = R.drawable.jq_downloading;

		// Launch mIntentWhenCompleted when the notification is selected
		PendingIntent pi = PendingIntent.getActivity(mContext, 0, mIntentWhenCompleted,0);
		mProgressUpdateNotification.contentIntent = pi;

	     /** Init Notification */
		mNotifyMananger = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotifyMananger.notify(NOTIFY_ID, mProgressUpdateNotification);
	}

	@Override
	public void onProgressUpdate(DownloadInfo info) {
		// Skips null info and unknown or zero lengths, which also avoids dividing by zero.
		// Example: 512000 of 1024000 bytes gives "500 KB/1,000 KB", a ratio of 0.5, a bold "50%"
		// and a bar at 50.
		if ((info != null) && (info.contentLength > 0)) {
			String message = DownloadsFileUtils.getFileSizeFriendly(info.downloadLength)
					+ "/"
					+ DownloadsFileUtils.getFileSizeFriendly(info.contentLength);
			// At full length the size text is replaced by the completion string.
			if (info.downloadLength == info.contentLength) {
				message = mContext.getString(R.string.download_completed);
			}
			mProgessText.setText(message);
			
			double progress = ((double)(info.downloadLength)) / info.contentLength;
			SpannableString tmp = new SpannableString(mProgressPercentFormat.format(progress));
			tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mPercentage.setText(tmp);
			
			// The cast truncates, so 0.999 shows 99 on the bar and only a finished download
			// reaches 100.
			mProgressBar.setProgress((int) (progress*100));
			
			if (mProgressUpdateNotification != null){
				mProgressUpdateNotification.contentView.setProgressBar(R.id.progress, 100, (int)(progress*100), false);
				mProgressUpdateNotification.contentView.setTextViewText(R.id.message, message);
				mProgressUpdateNotification.contentView.setTextViewText(R.id.percentage, tmp);
				// RemoteViews changes appear only once the notification is posted again under the
				// same id.
				mNotifyMananger.notify(NOTIFY_ID, mProgressUpdateNotification);
			}
		}
	}

	@Override
	public void onPostExecute(DownloadInfo info) {
		// Only the dialog is closed; the notification keeps its last state until tapped or stop()
		// runs. A task cancelled through stop() gets onCancelled from AsyncTask instead of this
		// call.
		mDownloadProgressDialog.dismiss();
	}
}

/*
 * Starts the system speech recognizer as soon as it is created. It passes the first recognized
 * phrase as the search query to HomeSearchActivity_ and then closes itself. If the device has no
 * recognizer, it shows a toast and closes.
 */
package com.erp.wczd.ui.activity.voice;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import com.erp.wczd.ui.activity.HomeSearchActivity_;

/**
 * 语音搜索：调用系统语音识别，识别完成后进入功能搜索
 */
public class VoiceActivity extends Activity {

	private static final int REQUEST_VOICE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		try {
			// Throws ActivityNotFoundException when no app handles speech recognition, which leads
			// to the toast-and-finish branch.
			startActivityForResult(intent, REQUEST_VOICE);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "当前设备不支持语音识别", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for this request opens the search, using the first entry of the
		// result list as SearchManager.QUERY.
		if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK) {
			startActivity(new Intent(this, HomeSearchActivity_.class)
					.putExtra(SearchManager.QUERY, data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0)));
		}
		// Runs for every result, cancelled or not, so this activity never stays on screen after
		// the recognizer returns.
		finish();
	}
}

/*
 * Counts down on a button, disabling it and showing the remaining whole seconds on each tick, then
 * re-enabling it and restoring its label when the timer finishes. Both states set the same fixed
 * background color.
 */
package quatavo.kyzh.com.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCount extends CountDownTimer {
	private Button view;

	public TimeCount(long millisInFuture, long countDownInterval,Button view) {
		super(millisInFuture, countDownInterval);
		this.view=view;
	}

	@Override
	public void onFinish() {
		view.setText("验证码");
		view.setClickable(true);
		view.setBackgroundColor(Color.parseColor("#F0F0F0"));
	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.setBackgroundColor(Color.parseColor("#F0F0F0"));
		view.setClickable(false);
		// Integer division truncates: 59500 ms left shows "(59)".
		view.setText("(" + millisUntilFinished / 1000 + ")");
	}
}

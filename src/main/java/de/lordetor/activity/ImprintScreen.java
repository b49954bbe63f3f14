/*
 * Shows the imprint layout with a clickable e-mail text. As a TimeredActivity it also inherits the
 * timer scheduled in the superclass onCreate, and the finish button closes it on demand.
 */
package de.lordetor.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import de.lordetor.R;

public class ImprintScreen extends TimeredActivity {

	   	    
	@Override
	public final void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.imprintscreen);
		TextView tv = (TextView)this.findViewById(R.id.imprinteMailValueTV);
		// LinkMovementMethod makes the links in this text respond to taps.
		tv. setMovementMethod(LinkMovementMethod.getInstance());
		
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		BaseActivity.unbindDrawables(findViewById(R.id.linearLayoutImprint));
	}	

	public void onClickFinish(View view) {
		finish();
	}
	
}

/*
 * Tells the user this version is too old, with a title built from the version string and a suffix.
 * Its one button opens BatIndicator.playStoreUrl with ACTION_VIEW.
 */
package com.bradevo.batindicator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class askForUpdate extends Activity implements View.OnClickListener{

	private final String className = "com.bradevo.batindicator.askForUpdate";
	private boolean pending = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.askforupdateapp);
        
        findViewById(R.id.goToPlaystore).setOnClickListener(this);
		
		TextView title = findViewById(R.id.txtrateTitle);
		title.setText(this.getResources().getString(R.string.version) + " (" + this.getResources().getString(R.string.tooOldVersionTitle) + ")");
	}
	
	@Override
	public void onClick(View v) {
		Intent i;
  	  // Only the store button is handled; clicks from any other view do nothing.
  	  switch (v.getId()) {
  	  case R.id.goToPlaystore:
  		i = new Intent(Intent.ACTION_VIEW, Uri.parse(BatIndicator.playStoreUrl));
  	  startActivity(i);
  	  break;		
  	  }
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}


}

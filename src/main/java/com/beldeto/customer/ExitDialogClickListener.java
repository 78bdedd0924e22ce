/*
 * Dialog button listener that dismisses the dialog and then finishes NewMainActivity, whichever
 * button was pressed.
 */
package com.beldeto.customer;

import android.content.DialogInterface;

class ExitDialogClickListener implements
	       DialogInterface.OnClickListener
	 {
	 final NewMainActivity activity;
	
	 ExitDialogClickListener(NewMainActivity activity)
	 {
	   this.activity=activity;
	 }
	 
	 @Override
	 public void onClick(DialogInterface dialog, int which)
	 {
	   dialog.dismiss();
	   this.activity.finish();
	 }
	}

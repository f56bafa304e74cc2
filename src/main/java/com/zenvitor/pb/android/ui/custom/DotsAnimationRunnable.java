/*
 * One tick of the dot animation: it stops if the view is no longer shown, else cycles dotCount 1,
 * 2, 3, 0 and redraws. It then reposts itself.
 */
package com.zenvitor.pb.android.ui.custom;

class DotsAnimationRunnable implements Runnable {

	final private ProcessingTextView view;

	DotsAnimationRunnable(ProcessingTextView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
        view.stopIfHidden();
        if (view.animating) {

        	if (view.dotCount == 3)
        		view.dotCount = 0;
        	else
        		view.dotCount ++;
            
			view.updateDots();
			view.startAnimation();
        }
    }
	
}

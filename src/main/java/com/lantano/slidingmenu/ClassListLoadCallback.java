package com.lantano.slidingmenu;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

/**
 * Receives the class-list request result for a ClassListView. Parsing and error display are posted
 * to the view's Handler, so they run on that Handler's thread and not in this callback.
 */
final class ClassListLoadCallback implements ApiCallback {
    
	final ClassListView owner;

	ClassListLoadCallback(final ClassListView classListView) {
		owner = classListView;
	}
	
	@Override
	public final void onConnected() {
	}

	@Override
	public final void onResponse(final String result) {
		// An empty body, or an OK field other than "true", clears the loading flag and builds no
		// rows.
		if (!result.equals("") && ApiClient.getJsonField(result, "OK").equals("true")) {
            owner.handler.post(new ParseClassListTask(this, result));
        }
        else {
        	owner.loading = false;
        }
	}

	@Override
	public final void onError(final String msg) {
		// Error handling is done in ShowLoadErrorTask, which clears the loading flag and shows a
		// toast.
		owner.handler.post(new ShowLoadErrorTask(this));
	}

	@Override
	public final void onFinished() {
	}
}

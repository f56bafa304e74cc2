/*
 * Runs one chat poll pass. It builds and executes the owner's request. A response with error 0 and
 * data stores its dto in the user config and in DateFormats, then forwards its tags. Error codes
 * 1, 4, 5, 6 and 7 broadcast a disconnect, and any other code is ignored.
 */
package com.zenvitor.pb.android.servers.web.installation;

import android.os.Process;

import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.pb.android.api.request.StartStreamRequest;
import com.zenvitor.pb.android.api.response.DataResponse;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.servers.dates.DateFormats;

class ChatStatePoller implements Runnable {
	final ChatStateNotifier owner;

	ChatStatePoller(ChatStateNotifier owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		// Value 10 is Android's THREAD_PRIORITY_BACKGROUND, which keeps polling below UI work.
		Process.setThreadPriority(10);
		try {
			DataResponse response;
			try {
				StartStreamRequest request = owner.buildRequest();
				response = (DataResponse)request.execute();
			}
			catch (Exception e) {
				LogWriter.logException(e);
				response = null;
			}

			if(response == null)
				return;

			int errorCode = response.getError();
			// Error 0 without data falls through to the switch and hits default, so nothing is
			// saved or sent.
			if(errorCode == 0 && response.hasData()) {
				int dto = response.getDto();
				AppSession.getUserConfig().saveDto(dto);
				DateFormats.setTimezoneOffset(dto);
				owner.notifyTags(response.getOtfs());
				return;
			}
			switch(errorCode) {
				case 1:
				case 4:
				case 5:
				case 6:
				case 7:
					owner.notifyDisconnected();
					return;
				default:
					return;
			}
		} catch (Exception e) {
			LogWriter.logException(e);
		}
	}
}

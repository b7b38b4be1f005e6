/*
 * Gates five MainActivity actions behind Android runtime permissions. Each ...WithPermissionCheck
 * method runs its action at once if every listed permission is already held; otherwise it asks the
 * system, using a request code that identifies the action. The activity must pass its permission
 * result to onRequestPermissionsResult, which matches the code and then either runs the action or
 * calls the activity's denial handler. Only the connect action takes an argument, so its token is
 * kept in the static pending request between the request and the result.
 */
package com.elvolio.supermarket;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

// RuntimePermissionCheck
final class MainActivityPermissionsDispatcher {
	/**
	 * The request codes are distinct values from 0 to 4, and onRequestPermissionsResult relies on
	 * them to tell which action an answer belongs to.
	 */
	private static final int REQUEST_CONNECTTOYZX = 0;
	private static final int REQUEST_GETMYLOCATION = 1;
	private static final int REQUEST_RECOGNITION = 2;
	private static final int REQUEST_SELECTAVATAR = 3;
	private static final int REQUEST_SELECTPIC = 4;
	private static final String[] PERMISSION_CONNECTTOYZX = new String[]{"android.permission.READ_PHONE_STATE"};
	/**
	 * hasSelfPermissions and verifyPermissions both check the whole array, so location runs only
	 * when fine and coarse are both granted.
	 */
	private static final String[] PERMISSION_GETMYLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
	private static final String[] PERMISSION_RECOGNITION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
	private static final String[] PERMISSION_SELECTAVATAR = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
	private static final String[] PERMISSION_SELECTPIC = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
	/**
	 * Holds the connect call's token while the dialog is open. It is static, so it is shared
	 * across activity instances, but the request it points to keeps the activity only through a
	 * weak reference and so does not keep it alive.
	 */
	private static GrantableRequest PENDING_CONNECTTOYZX;

	private MainActivityPermissionsDispatcher() {
	}

	static void selectPicWithPermissionCheck(@NonNull MainActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTPIC)) {
			target.selectPic();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_SELECTPIC, REQUEST_SELECTPIC);
		}
	}

	static void connectToYZXWithPermissionCheck(@NonNull MainActivity target, String token) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONNECTTOYZX)) {
			target.connectToYZX(token);
		} else {
			// The token cannot travel through requestPermissions, so it is captured here and
			// replayed by grant() when the result for code 0 arrives; a later check replaces any
			// earlier pending one.
			PENDING_CONNECTTOYZX = new MainActivityConnectToYZXPermissionRequest(target, token);
			ActivityCompat.requestPermissions(target, PERMISSION_CONNECTTOYZX, REQUEST_CONNECTTOYZX);
		}
	}

	static void recognitionWithPermissionCheck(@NonNull MainActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_RECOGNITION)) {
			target.recognition();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_RECOGNITION, REQUEST_RECOGNITION);
		}
	}

	static void getMyLocationWithPermissionCheck(@NonNull MainActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETMYLOCATION)) {
			target.getMyLocation();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_GETMYLOCATION, REQUEST_GETMYLOCATION);
		}
	}

	static void selectAvatarWithPermissionCheck(@NonNull MainActivity target) {
		if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTAVATAR)) {
			target.selectAvatar();
		} else {
			ActivityCompat.requestPermissions(target, PERMISSION_SELECTAVATAR, REQUEST_SELECTAVATAR);
		}
	}

	/**
	 * grantResults comes from the activity's own callback. An unknown request code reaches default
	 * and does nothing.
	 */
	static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CONNECTTOYZX:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					// The field can be null if a result for code 0 arrives without a request from
					// connectToYZXWithPermissionCheck having stored it first.
					if (PENDING_CONNECTTOYZX != null) {
						PENDING_CONNECTTOYZX.grant();
					}
				} else {
					target.deniedConnect();

				}
				// Cleared on both grant and denial, so a stored token is replayed at most once.
				PENDING_CONNECTTOYZX = null;
				break;
			case REQUEST_GETMYLOCATION:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.getMyLocation();
				} else {
					target.showLocationDenied();
				}
				break;
			case REQUEST_RECOGNITION:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.recognition();
				} else {
					target.deniedRecognition();
				}
				break;
			case REQUEST_SELECTAVATAR:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.selectAvatar();
				} else {
					target.deniedRecognition();
				}
				break;
			case REQUEST_SELECTPIC:
				if (PermissionUtils.verifyPermissions(grantResults)) {
					target.selectPic();
				} else {
					target.deniedRecognition();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Deferred connect call. Each method looks up the activity through the weak reference and does
	 * nothing if it has been collected. proceed() asks again with the same permissions and code,
	 * cancel() reports denial, and grant() runs the connect with the saved token.
	 */
	private static final class MainActivityConnectToYZXPermissionRequest implements GrantableRequest {
		private final WeakReference<MainActivity> weakTarget;
		private final String token;

		private MainActivityConnectToYZXPermissionRequest(@NonNull MainActivity target, String token) {
			this.weakTarget = new WeakReference<>(target);
			this.token = token;
		}

		@Override
		public void proceed() {
			MainActivity target = weakTarget.get();
			if (target == null) return;
			ActivityCompat.requestPermissions(target, PERMISSION_CONNECTTOYZX, REQUEST_CONNECTTOYZX);
		}

		@Override
		public void cancel() {
			MainActivity target = weakTarget.get();
			if (target == null) return;
			target.deniedConnect();
		}

		@Override
		public void grant() {
			MainActivity target = weakTarget.get();
			if (target == null) return;
			target.connectToYZX(token);
		}
	}
}

/*
 * Connects the game to the Facebook SDK for sign-in, profile and friend loading, and for sharing
 * medals, daily login rewards, invites and plain posts. Game code calls the FacebookAction
 * methods. Reward posts first show a confirmation dialog, and every publish then goes through
 * performPublish, which records a PendingAction and either runs it at once or waits for publish
 * permission; once permission arrives, onSessionStateChange dispatches it through
 * handlePendingAction. Share dialogs are tracked by the UiLifecycleHelper, and their results
 * return through onActivityResult to dialogCallback, which pays rewardPts to the stored
 * CatCallback after a successful post. The signed-in profile and friend list live in static fields
 * that all instances share.
 */
package com.brivavan.littlesoldiers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.brivavan.engine.util.CatCallback;
import com.brivavan.littlesoldiers.lan.Lan;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.SessionTracker;
import com.facebook.internal.Utility;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Activity_Facebook_Layer extends UMGameAgentLayer implements FacebookAction
{

	public static final String TAG = Activity_Facebook_Layer.class.getSimpleName();

	private static final String PERMISSION = "publish_actions";

	private UiLifecycleHelper uiHelper;
	private static final int POST_LOGIN_REWARD = 0;
	private static final int POST_MEDAL = 1;

	/**
	 * Names the publish step that is waiting for permission. NONE means nothing is queued, and
	 * handlePendingAction ignores it.
	 */
	private enum PendingAction
	{
		NONE, INVITE_FRIENDS, POST_ACHIEVEMENT, POST_LOGIN_REWARD, POST_SHARE
	}

	private PendingAction pendingAction = PendingAction.NONE;
	/**
	 * Receives the outcome of native share dialogs that uiHelper routes here from
	 * onActivityResult. Only a "post" completion gesture pays a reward; a cancel, an unknown
	 * gesture or a missing gesture shows a toast and leaves publishCallback as it is.
	 */
	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback()
	{
		@Override
		public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data)
		{
			Toast.makeText(getActivity(), "Post failed, error: " + error.toString(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data)
		{

			String action = FacebookDialog.getNativeDialogCompletionGesture(data);
			if (action != null)
			{
				if ("post".equals(action))
				{
					System.out.println("Post success!");
					// Either branch hands rewardPts to the stored callback once and then clears
					// the callback, so a later completed share cannot pay the same reward again.
					if (postType == POST_LOGIN_REWARD)
					{
						if (publishCallback != null) publishCallback.callback(rewardPts);
						publishCallback = null;
					} else if (postType == POST_MEDAL)
					{
						if (publishCallback != null) publishCallback.callback(rewardPts);
						publishCallback = null;
					}

				} else if ("cancel".equals(action))
				{
					System.out.println("cancelled!");
					Toast.makeText(getActivity(), "Post cancelled!", Toast.LENGTH_SHORT).show();
				} else
				{
					System.out.println("unknown!");
					Toast.makeText(getActivity(), "Post failed, unknown error.", Toast.LENGTH_SHORT).show();
				}
			} else
			{
				System.out.println("error!");
				Toast.makeText(getActivity(), "Post failed, unknown error.", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Static, so the loaded profile and friend list survive activity re-creation and are shared by
	 * every instance. They are cleared only by logout and by a fresh friend response.
	 */
	public static GraphUser user;
	public static ArrayList<GraphUser> friends = new ArrayList<GraphUser>();
	public boolean logined = false;
	public boolean getInfoFinished = false;
	Session mCurrentSession;
	private int medal_id;
	int postType;
	int rewardPts;
	CatCallback publishCallback;
	SessionTracker mSessionTracker;
	/**
	 * Daily login reward points indexed by the day passed to postLoginReward. For example, day
	 * index 3 gives 700 points, and the dialog calls it day 4.
	 */
	int[] reward = new int[] { 200, 300, 500, 700, 900, 1200, 1500 };
	int reward_day;

	boolean canPresentShareDialog;

	/**
	 * Runs on every session change. If a queued action meets a cancelled or refused permission
	 * request, it is dropped with an explanatory dialog. If permissions are updated on an open
	 * session, the queued action runs instead.
	 */
	void onSessionStateChange(Session session, SessionState state, Exception exception)
	{
		if (pendingAction != PendingAction.NONE && (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException))
		{

			new AlertDialog.Builder(Activity_Facebook_Layer.this).setTitle("Cancelled").setMessage("Unable to perform selected action because permissions were not granted.").setPositiveButton("OK", null).show();
			pendingAction = PendingAction.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED)
		{
			handlePendingAction();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The helper must exist before uiHelper.onCreate and before any lifecycle forwarding
		// below. Its status callback handles pending actions first and then re-runs checkSignIn,
		// so logined and the profile follow each session change.
		uiHelper = new UiLifecycleHelper(this, new Session.StatusCallback()
		{
			@Override
			public void call(Session session, SessionState state, Exception exception)
			{
				onSessionStateChange(session, state, exception);
				checkSignIn();
				System.out.println("Activity_Facebook_Layer.onCreate(...).new StatusCallback() {...}.call()");
			}
		});
		uiHelper.onCreate(savedInstanceState);

		// Computed once per creation. It decides whether publishing may go ahead without an active
		// session.
		canPresentShareDialog = FacebookDialog.canPresentShareDialog(this, FacebookDialog.ShareDialogFeature.SHARE_DIALOG);
		checkSignIn();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		uiHelper.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("Activity_Facebook_Layer.onActivityResult()");
		// Passing dialogCallback here lets results from tracked share dialogs reach onComplete.
		// Login and permission results are also handled by the helper.
		uiHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		uiHelper.onPause();

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		uiHelper.onDestroy();

	}

	@Override
	public void inviteFriends()
	{
		performPublish(PendingAction.INVITE_FRIENDS, canPresentShareDialog);
	}

	@Override
	public void postMedal(final int achieve_id, final int reward, CatCallback callback, final boolean get_coins)
	{
		medal_id = achieve_id;
		rewardPts = reward;
		publishCallback = callback;


		// Dialogs are built on the UI thread, so callers on other threads can use this method.
		// Pressing Cancel leaves the stored reward and callback in place until another publish
		// replaces or clears them.
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{

				new AlertDialog.Builder(getActivity()).setTitle("Share your medal" + (get_coins == false ? "!" : " to get extra Upgrade Points!")).setMessage("Share the medal to your friends" + (get_coins == false ? "!" : ", get another " + rewardPts + " upgrade points!")).setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						performPublish(PendingAction.POST_ACHIEVEMENT, canPresentShareDialog);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				}).show();
			}
		});

	}

	@Override
	public void postLoginReward(int today, CatCallback callback)
	{

		reward_day = today;
		// today must be 0 to 6. Any other value throws ArrayIndexOutOfBoundsException before the
		// dialog is shown.
		rewardPts = reward[reward_day];
		publishCallback = callback;
		runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{

				new AlertDialog.Builder(getActivity()).setTitle("Checkin and get the daily reward!").setMessage("Share the message to your friends" + ", get " + rewardPts + " free upgrade points! (for day " + (reward_day + 1) + ")").setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						performPublish(PendingAction.POST_LOGIN_REWARD, canPresentShareDialog);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				}).show();
			}
		});
	}

	@Override
	public void postShare()
	{
		performPublish(PendingAction.POST_SHARE, canPresentShareDialog);
	}

	/**
	 * Clears pendingAction before dispatching, so a session change fired while the action runs
	 * cannot run it a second time.
	 */
	private void handlePendingAction()
	{
		PendingAction previouslyPendingAction = pendingAction;
		pendingAction = PendingAction.NONE;

		switch (previouslyPendingAction)
		{
		case INVITE_FRIENDS:
			_inviteFriends();
			break;
		case POST_ACHIEVEMENT:
			_postMedal();
			break;
		case POST_LOGIN_REWARD:
			_postLoginReward();
			break;
		case POST_SHARE:
			_postShare();
			break;

		default:
			break;
		}
	}

	@Override
	public Activity getActivity()
	{
		return this;
	}

	/**
	 * Checks the globally active session, which can differ from mCurrentSession.
	 */
	private boolean hasPublishPermission()
	{
		Session session = Session.getActiveSession();
		return session != null && session.getPermissions().contains("publish_actions");
	}

	/**
	 * With an active session that already holds publish_actions, the action runs at once. With an
	 * open session that lacks the permission, the action stays queued, and a permission request is
	 * sent; onSessionStateChange runs the action after OPENED_TOKEN_UPDATED. With no session, or
	 * with a session that is neither permitted nor open, the action runs only when allowNoSession
	 * is true, which every caller here takes from canPresentShareDialog.
	 */
	void performPublish(PendingAction action, boolean allowNoSession)
	{
		Session session = Session.getActiveSession();
		if (session != null)
		{
			pendingAction = action;
			if (hasPublishPermission())
			{

				handlePendingAction();
				return;
			} else if (session.isOpened())
			{
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, PERMISSION));

				return;
			}
		}

		if (allowNoSession)
		{
			pendingAction = action;
			handlePendingAction();
		}
	}

	@Override
	public boolean isLogined()
	{
		return logined;
	}

	@Override
	public void logout()
	{
		// Does nothing when no session has been set up. The static friends list is left as it is.
		if (mCurrentSession != null)
		{
			mCurrentSession.closeAndClearTokenInformation();
			logined = false;
			getInfoFinished = false;
			user = null;
		}
	}

	/**
	 * Each call builds a new SessionTracker, and signInWithFacebook relies on that tracker. If the
	 * tracked session is missing or closed, a fresh session is built from the application id in
	 * the manifest metadata and made active. A freshly built session is not open, so logined ends
	 * up false in that case.
	 */
	void checkSignIn()
	{
		mSessionTracker = new SessionTracker(getBaseContext(), new Session.StatusCallback()
		{
			@Override
			public void call(Session session, SessionState state, Exception exception)
			{
			}
		}, null, false);
		String mApplicationId = Utility.getMetadataApplicationId(getBaseContext());
		mCurrentSession = mSessionTracker.getSession();
		if (mCurrentSession == null || mCurrentSession.getState().isClosed())
		{
			mSessionTracker.setSession(null);
			Session session = new Session.Builder(getBaseContext()).setApplicationId(mApplicationId).build();
			Session.setActiveSession(session);
			mCurrentSession = session;
		}

		if (mCurrentSession != null && mCurrentSession.isOpened())
		{
			System.out.println("已经登录了");
			getUserInfo();
			logined = true;
		} else
		{
			System.out.println("没登录");
			logined = false;
		}
	}

	/**
	 * mSessionTracker is set by checkSignIn, which onCreate runs first. Any exception raised
	 * during the open attempt is printed and swallowed, and the callback is then never called.
	 */
	@Override
	public void signInWithFacebook(final CatCallback callback)
	{
		try
		{
			String mApplicationId = Utility.getMetadataApplicationId(getBaseContext());
			mCurrentSession = mSessionTracker.getSession();
			if (mCurrentSession == null || mCurrentSession.getState().isClosed())
			{
				mSessionTracker.setSession(null);
				Session session = new Session.Builder(getBaseContext()).setApplicationId(mApplicationId).build();
				Session.setActiveSession(session);
				mCurrentSession = session;
			}

			if (!mCurrentSession.isOpened())
			{
				Session.OpenRequest request = new Session.OpenRequest(this);

				if (request != null)
				{
					request.setDefaultAudience(SessionDefaultAudience.FRIENDS);
					// The open request asks for birthday and email read permissions, and logins
					// default to a friends audience. SSO_WITH_FALLBACK tries the installed
					// Facebook app first and falls back to a web login.
					request.setPermissions(Arrays.asList(new String[] { "user_birthday", "email" }));
					request.setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);
					request.setCallback(new Session.StatusCallback()
					{
						@Override
						public void call(Session session, SessionState state, Exception exception)
						{
							// Fires on each opened or token-updated transition, so the caller's
							// callback can run more than once per sign-in.
							if (state == SessionState.OPENED_TOKEN_UPDATED || state == SessionState.OPENED)
							{
								logined = true;
								getUserInfo();
								callback.callback();
							}
						}
					});
					mCurrentSession.openForPublish(request);
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Starts two independent asynchronous requests, for the profile and the friend list, whose
	 * replies can arrive in either order.
	 */
	void getUserInfo()
	{
		System.out.println("Activity_Facebook_Layer.getUserInfo()");
		Request.executeMeRequestAsync(mCurrentSession, new Request.GraphUserCallback()
		{
			@Override
			public void onCompleted(GraphUser first, Response response)
			{
				// Set even when the request returned no user. The static user is replaced only
				// while it is null, so the welcome toast appears once until logout clears it.
				getInfoFinished = true;
				if (user == null)
				{
					if (first != null)
					{
						user = first;
						System.out.println("me info ==================================" + user);
						Toast.makeText(getApplicationContext(), "Welcome back, " + user.getFirstName() + "!", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});

		Request.executeMyFriendsRequestAsync(mCurrentSession, new Request.GraphUserListCallback()
		{
			@Override
			public void onCompleted(List<GraphUser> firendList, Response response)
			{
				FacebookRequestError error = response.getError();
				if (error != null)
				{
					System.out.println("firend list ==================================" + error.toString());
				} else if (mCurrentSession == Session.getActiveSession())
				{
					friends.clear();
					for (int i = 0; i < firendList.size(); i++)
					{
						GraphUser friend = firendList.get(i);
						friends.add(friend);
						System.out.println("firend list ==================================" + friend);
					}
				}
			}
		});
	}

	private void _inviteFriends()
	{
		Bundle params = new Bundle();
		params.putString("Found an awesome game!", "I'm playing the \"Little Commander: World War II TD\"! Come to join me!");
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this, Session.getActiveSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener()
		{
			@Override
			public void onComplete(Bundle values, FacebookException error)
			{
				if (error != null)
				{
					if (error instanceof FacebookOperationCanceledException)
					{
						Toast.makeText(getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
					}
				} else
				{
					// A completed dialog without a request id is treated as a cancel.
					final String requestId = values.getString("request");
					if (requestId != null)
					{
						Toast.makeText(getApplicationContext(), "Request sent", Toast.LENGTH_SHORT).show();
					} else
					{
						Toast.makeText(getApplicationContext(), "Request cancelled", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}).build();
		requestsDialog.show();
	}

	private void _postShare()
	{
		// A plain share pays no reward, even if a reward prompt was cancelled earlier.
		publishCallback = null;
		FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this).setName("Found an awesome game!").setDescription("I'm playing the \"Little Commander: World War II TD\"! Come to join me!").setPicture("https://fbcdn-photos-b-a.akamaihd.net/hphotos-ak-prn1/t39.2081/p128x128/851575_736000763077387_1683403676_n.png").setLink("https://play.google.com/store/apps/details?id=com.brivavan.littlesoldiers").build();
		uiHelper.trackPendingDialogCall(shareDialog.present());
	}

	/**
	 * medal_id indexes the name and description tables and a 27-entry image table laid out as nine
	 * groups of three. For example, medal_id 4 selects ui_medal_1_1. The decoded bitmap is
	 * attached to the medal object, and the presented call is tracked so that its result reaches
	 * dialogCallback.
	 */
	private void _postMedal()
	{
		OpenGraphObject setObj = OpenGraphObject.Factory.createForPost("littlesoldiers:medal");
		setObj.setProperty("title", Lan.achieveName[medal_id]);
		setObj.setProperty("url", "https://play.google.com/store/apps/details?id=com.brivavan.littlesoldiers");
		setObj.setProperty("description", Lan.achieveDescript[medal_id]);

		OpenGraphAction action = GraphObject.Factory.create(OpenGraphAction.class);
		action.setType("littlesoldiers:grant");
		action.setProperty("medal", setObj);

		ArrayList<Bitmap> images = new ArrayList();
		Resources res = getResources();

		Bitmap image = BitmapFactory.decodeResource(res, new int[] { R.drawable.ui_medal_0_0, R.drawable.ui_medal_0_1, R.drawable.ui_medal_0_2, R.drawable.ui_medal_1_0, R.drawable.ui_medal_1_1, R.drawable.ui_medal_1_2, R.drawable.ui_medal_2_0, R.drawable.ui_medal_2_1, R.drawable.ui_medal_2_2, R.drawable.ui_medal_3_0, R.drawable.ui_medal_3_1, R.drawable.ui_medal_3_2, R.drawable.ui_medal_4_0, R.drawable.ui_medal_4_1, R.drawable.ui_medal_4_2, R.drawable.ui_medal_5_0, R.drawable.ui_medal_5_1, R.drawable.ui_medal_5_2, R.drawable.ui_medal_6_0, R.drawable.ui_medal_6_1, R.drawable.ui_medal_6_2, R.drawable.ui_medal_7_0, R.drawable.ui_medal_7_1, R.drawable.ui_medal_7_2, R.drawable.ui_medal_8_0, R.drawable.ui_medal_8_1, R.drawable.ui_medal_8_2 }[medal_id]);
		images.add(image);

		FacebookDialog shareDialog = (new FacebookDialog.OpenGraphActionDialogBuilder(this, action, "littlesoldiers:grant", "medal")).setImageAttachmentsForObject("medal", images).build();
		uiHelper.trackPendingDialogCall(shareDialog.present());
	}

	/**
	 * Builds the post from the same reward_day as postLoginReward, so the title matches the reward
	 * offered. For example, reward_day 2 gives "500 Free Upgrade Points!". The app icon is used as
	 * the image.
	 */
	private void _postLoginReward()
	{
		OpenGraphObject setObj = OpenGraphObject.Factory.createForPost("littlesoldiers:login reward");
		setObj.setProperty("title", reward[reward_day] + " Free Upgrade Points!");
		setObj.setProperty("url", "https://play.google.com/store/apps/details?id=com.brivavan.littlesoldiers");

		OpenGraphAction action = GraphObject.Factory.create(OpenGraphAction.class);
		action.setType("littlesoldiers:get");
		action.setProperty("login reward", setObj);

		ArrayList<Bitmap> images = new ArrayList();
		Resources res = getResources();

		Bitmap image = BitmapFactory.decodeResource(res, R.drawable.icon);
		images.add(image);

		FacebookDialog shareDialog = (new FacebookDialog.OpenGraphActionDialogBuilder(this, action, "littlesoldiers:get", "login reward")).setImageAttachmentsForObject("login reward", images).build();
		uiHelper.trackPendingDialogCall(shareDialog.present());
	}

	@Override
	public FacebookUser getFacebookUser()
	{
		FacebookUser fu = new FacebookUser();
		// Returns an empty FacebookUser until the profile has loaded. A missing email stays null;
		// if another property is missing, the fields set before the failure stay filled.
		if (Activity_Facebook_Layer.user != null)
		{
			try
			{
                fu.firstName = Activity_Facebook_Layer.user.getFirstName();
                fu.lastName = Activity_Facebook_Layer.user.getLastName();
                fu.name = Activity_Facebook_Layer.user.getName();
                fu.email = (String) Activity_Facebook_Layer.user.getProperty("email");
                fu.male = Activity_Facebook_Layer.user.getProperty("gender").toString().equalsIgnoreCase("male");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return fu;
	}

	@Override
	public ArrayList<FacebookUser> getFriends()
	{
		ArrayList<FacebookUser> friendlist = new ArrayList<FacebookUser>();
		for (int i = 0; i < friends.size(); i++)
		{
			GraphUser friend = friends.get(i);
			FacebookUser fu = new FacebookUser();
			try
			{
                fu.firstName = friend.getFirstName();
                fu.lastName = friend.getLastName();
                fu.name = friend.getName();
                fu.email = (String) friend.getProperty("email");
                fu.male = friend.getProperty("gender").toString().equalsIgnoreCase("male");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			friendlist.add(fu);
		}
		return friendlist;
	}
}

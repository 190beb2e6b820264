/*
 * Base for screens that run one BaseAsyncTask and react to its BaseResponse: onPostExecute clears
 * the task and progress dialog, then sends a successful status to onPostExecuteSuccess and a
 * failed one to onPostExecuteError, showing the first error in an OK dialog when the subclass does
 * not handle it. The animationFinished flag ties the enter animation to the task: the title and
 * onAnimationFinished run when the animation ends, and the flag is set once both the animation and
 * any task are done, after which onStart runs that setup directly. Subclasses supply background,
 * drawer position, view name and title resource; the host must be a MainActivity.
 */
package com.zaldetia.cargo.fragments.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zaldetia.cargo.MainActivity;
import com.zaldetia.cargo.R;
import com.zaldetia.cargo.TapCargoActivity;
import com.zaldetia.cargo.http.json.response.BaseResponse;
import com.zaldetia.cargo.http.tasks.BaseAsyncTask;
import com.zaldetia.cargo.util.Util;

public abstract class TapCargoFragment<X, Y, Z extends BaseResponse> extends Fragment {

	/**
	 * The running request; onPostExecute sets it to null, and onAnimationEnd checks it to decide
	 * whether the animation alone finishes setup.
	 */
	protected BaseAsyncTask<X, Y, Z> task;
	/**
	 * Optional progress dialog; onPostExecute dismisses and clears it, and onAttach resets it to
	 * null.
	 */
	protected ProgressDialog dialog;
	private boolean animationFinished = false;
	/**
	 * When true, attaching and tablet title updates call showActionBar; when false with no title
	 * resource, the action bar title is blanked.
	 */
	protected boolean actionBarVisible = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Retained, so the task, dialog reference and flags outlive activity recreation.
		setRetainInstance(true);
		if (actionBarVisible) {
			getMainActivity().showActionBar();
		}
		// Any dialog held from before this attach is dropped, so onPostExecute only dismisses one
		// made after it.
		dialog = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		((TapCargoActivity) getActivity()).onFragmentAttached(getPosition(), isChildFragment());
		// A screen with its own art shows it through the transparent action bar; -1 keeps the
		// current background.
		if (getBackgroundResourceId() != -1) {
			getActivity().getWindow().setBackgroundDrawableResource(getBackgroundResourceId());
		}
		Util.hideKeyboard(getActivity(), getView().getApplicationWindowToken());
		// With the flag already set, e.g. on a later start of this screen, the title and
		// onAnimationFinished run here instead of waiting for an animation end.
		if (isAnimationFinished()) {
			setFragmentTitle(getView());
			onAnimationFinished();
			animationFinished = true;
		}
		Util.sendActiveScreen(getActivity(), getViewName());
	}

	public void onPostExecuteSuccess(Z response) {
	}

	/**
	 * Clears task first, so an enter animation ending afterwards marks the flag itself; a failed
	 * dismiss is logged and the dialog still cleared before the status is routed.
	 */
	public void onPostExecute(final Z response) {
		task = null;
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception ex) {
				Log.e("ERROR", ex.getMessage());
			}
			dialog = null;
		}
		if (response.getStatusResponse().isSuccess()) {
			onPostExecuteSuccess(response);
		} else {
			if (!onPostExecuteError(response)) {
				showError(response);
			}
		}
		// Marks setup done once the task has returned, covering an enter animation that ended
		// while the task was still running.
		if (!isAnimationFinished()) {
			setAnimationFinished(true);
		}
	}

	/**
	 * Hook for a failed status; return true when handled so the default error dialog is skipped.
	 */
	public boolean onPostExecuteError(Z response) {
		return false;
	}

	/**
	 * Only the first entry of the error array is shown; both the OK click and a cancel call
	 * onBackPressed when exitOnError allows it.
	 */
	private void showError(final Z response) {
		String title = response.getStatusResponse().getError()[0].getErrorTitle();
		String text = response.getStatusResponse().getError()[0].getErrorMessage();
		Util.showOkDialog(getActivity(), title, text, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (exitOnError(response)) {
					getActivity().onBackPressed();
				}
			}
		}, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (exitOnError(response)) {
					getActivity().onBackPressed();
				}
			}
		});
	}

	/**
	 * Default true: closing the error dialog in either way leaves the screen through
	 * onBackPressed.
	 */
	protected boolean exitOnError(Z response) {
		return true;
	}

	public boolean isAnimationFinished() {
		return animationFinished;
	}


	public void setAnimationFinished(boolean animationFinished) {
		this.animationFinished = animationFinished;
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation anim;
		// Only entering transitions with a real animation resource get the listener; 0 or exiting
		// transitions use the default.
		if (enter && nextAnim > 0) {
			anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
			if (anim != null) {
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						setFragmentTitle(getView());
						onAnimationFinished();
						// While a task is running its onPostExecute sets the flag instead, so the
						// flag means both animation and task are done.
						if (task == null) {
							setAnimationFinished(true);
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
			}
		} else {
			anim = super.onCreateAnimation(transit, enter, nextAnim);
		}
		return anim;
	}

	protected void onAnimationFinished() {

	}

	public abstract int getBackgroundResourceId();

	public abstract int getPosition();

	protected abstract String getViewName();

	/**
	 * Default true; passed with getPosition to the activity's onFragmentAttached in onStart.
	 */
	public boolean isChildFragment() {
		return true;
	}

	/**
	 * Clears maps through Util.removePreviousMaps, inflates without attaching to container, then
	 * applies Util.removeBottomPadding and Util.setAppFont to the new tree.
	 */
	protected View inflate(int resource, LayoutInflater inflater, ViewGroup container) {
		Util.removePreviousMaps(this);
		View view = inflater.inflate(resource, container, false);
		Util.removeBottomPadding(getActivity(), view);
		Util.setAppFont(getActivity(), (ViewGroup) view);
		return view;
	}

	/**
	 * The title resource goes to an R.id.fragmentTitle view in the layout if one exists, else to
	 * the action bar when the id is not negative; with neither, a hidden action bar gets an empty
	 * title.
	 */
	private void setFragmentTitle(View view) {
		TextView title = null;
		if (view != null) {
			title = (TextView) view.findViewById(R.id.fragmentTitle);
		}
		if (title != null) {
			title.setText(getTitleResourceId());
		} else {
			if (getTitleResourceId() > -1 && getActivity() != null) {
				((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getTitleResourceId());
			} else {
				if (!actionBarVisible) {
					if (getActivity() != null) {
						((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
					}
				}
			}
		}
		if (actionBarVisible && Util.isTablet(getActivity()) && getActivity() != null) {
			getMainActivity().showActionBar();
		}
	}

	/**
	 * Same lookup with a string and no negative-id case: without a fragmentTitle view the text
	 * goes to the action bar.
	 */
	protected void setFragmentTitle(View view, String title) {
		TextView fragmentTitle = null;
		if (view != null) {
			fragmentTitle = (TextView) view.findViewById(R.id.fragmentTitle);
		}
		if (fragmentTitle != null) {
			fragmentTitle.setText(title);
		} else {
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
		}
		if (actionBarVisible && Util.isTablet(getActivity())) {
			getMainActivity().showActionBar();
		}
	}

	protected abstract int getTitleResourceId();

	/**
	 * Casts the host, so this fragment must live in a MainActivity.
	 */
	protected MainActivity getMainActivity() {
		return (MainActivity) getActivity();
	}

	protected void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public boolean isActionBarVisible() {
		return actionBarVisible;
	}

	public void setActionBarVisible(boolean actionBarVisible) {
		this.actionBarVisible = actionBarVisible;
	}

}

/*
 * Plays one camera of the current stream through a MediaPlayer drawn on a SurfaceView, under a
 * tap-toggled overlay (title, action bar, pause button, camera thumbnails), a venue info panel
 * that slides up and a map pinned at the venue. onCreateView fills the views from Settings, adds a
 * thumbnail per camera when there are two or more, and gives the player the first camera's URL;
 * surfaceCreated then prepares it and onPrepared seeks to any saved position and starts it.
 * Picking a thumbnail arrives as a NAIL DataChangedEvent on the EventBus, registered from onStart
 * to onStop, and reloads the player with that camera while keeping the playback position in
 * mTimestamp. When reading the cameras throws a NullPointerException, the fragment shows the login
 * layout with a countdown alert, lowers mMinutes once a minute and opens LoginActivity when it
 * reaches zero. Handler runnables and the player are cleared and released in onDestroyView.
 */
package com.eltatec.oneroomplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.eltatec.oneroomplayer.common.DataChangedEvent;
import com.eltatec.oneroomplayer.common.Settings;
import com.eltatec.oneroomplayer.common.VideoControllerView;
import com.eltatec.oneroomplayer.common.WislAlertSansOk;
import com.eltatec.oneroomplayer.data.connections.DataConnector;
import com.eltatec.oneroomplayer.data.models.CameraData;
import com.eltatec.oneroomplayer.data.models.ServerResponse;
import com.eltatec.oneroomplayer.data.models.StreamData;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Displays the main screen where the user can view the video stream
 *
 */
public class VideoFragment extends Fragment implements Animation.AnimationListener, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControl {

    /**
     * Takes no arguments; everything shown is read from Settings when the view is built.
     */
    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();
        return fragment;
    }

    /**
     * mHandler carries playback work (start, spinner hide, camera swap); mHandlerTwo carries the
     * overlay auto-hide and the countdown ticks, so each timer can be cancelled separately.
     */
    protected Handler mHandler = new Handler ();
    protected Handler mHandlerTwo = new Handler ();

    protected Runnable mRunnable;
    protected Runnable mHideEvent = null;
    protected static final int DEF_CAMERAS_TIMEOUT = 4000;

    protected ImageButton buttonStart;
    protected FrameLayout mLayout;
    protected LinearLayout mActionBarHolder;

    protected LinearLayout mInfoLayout;
    protected LinearLayout mDetailsLayout;

    protected TextView mTitle;
    protected TextView mSubtitle;

    protected TextView mAddress;
    protected TextView mEmail;
    protected TextView mPhone;
    protected TextView mName;
    protected ImageButton mBackButton;
    protected ImageView mInfo;
    protected ImageButton mPauseButton;
    protected ImageView mCameras;
    protected LinearLayout mNailLayout;
    protected HorizontalScrollView mNailScroll;
    /**
     * Decides whether a tap on the venue image runs the open or the close slide.
     */
    protected boolean mIsInfoOpen = false;
    protected FrameLayout mTitleHolder;

    /**
     * Highlighted thumbnail; mSwapVideo reads the camera URL from its data.
     */
    protected CameraItem mActiveNail;

    protected GoogleMap mMap = null;
    protected SupportMapFragment mMapFragment = null;
    protected Marker mVenueMarker;
    /**
     * Flips when a fade starts, not when it ends, so a second tap during a fade reverses it.
     */
    protected boolean mIsCamerasVisible = false;
    protected ImageView mOffer;
    protected LinearLayout mOfferLayout;

    protected FrameLayout mCamerasFrame;
    protected Animation mAnimFadeIn;
    protected Animation mAnimFadeOut;

    protected VideoPlayerActivity mFullscreen;
    protected VideoView mVideo;
    protected ProgressBar mProgress;

    /**
     * Exists only on the countdown path, where it supplies the alert title for every tick.
     */
    protected ServerResponse mServerResponse;

    /**
     * Minutes left in the countdown, copied from DataConnector so the ticks never change the
     * shared value.
     */
    protected long mMinutes;

    protected boolean mRestoreInstance = false;
    private MediaController.MediaPlayerControl mPlayerControl;
    protected View subView;
    protected VideoControllerView mController;
    /**
     * Created only when the stream has a base camera; otherwise it stays null, which every
     * playback method checks first.
     */
    protected MediaPlayer player;
    protected SurfaceView videoSurface;

    /**
     * Sets isVisible before the view exists so onCreateView arms the auto-hide timer; both fades
     * report to this fragment, whose listener methods switch the thumbnail views visible or gone.
     */
    @Override
  public void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);

      isVisible = true;
      mAnimFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
      mAnimFadeIn.setAnimationListener(this);
      mAnimFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
      mAnimFadeOut.setAnimationListener(this);
  }

    /**
     * Does nothing until both the map and the stream exist; the marker is added only once, so
     * later calls from onStart only move the camera.
     */
    protected void setMapPin() {
        StreamData stream = Settings.getInstance().getStream();

        if (mMap != null && stream != null) {
            mMap.setMyLocationEnabled(false);

            LatLng point = new LatLng(stream.getVenue().getLatitude(), stream.getVenue().getLongitude());
            final CameraPosition cameraPosition = new CameraPosition.Builder()
            .target(point)
            .zoom(18)
            .build();

             mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(point, 17)));
            if (mVenueMarker == null) {
              mVenueMarker = mMap.addMarker(new MarkerOptions()
                  .position(point).title(stream.getVenue().getName())
                  .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
            }
        }

    }

    @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.fragment_video, container, false);
      // Login layout, returned instead of the video layout when the camera list cannot be read.
      View tempV = inflater.inflate(R.layout.fragment_login, container, false);
      subView = v;
      // Forces landscape for as long as this screen is built.
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

      mInfoLayout = (LinearLayout)v.findViewById(R.id.video_info_layout);
      mDetailsLayout = (LinearLayout)v.findViewById(R.id.video_details_layout);
      mInfo = (ImageView)v.findViewById(R.id.video_info);
      mInfo.setImageBitmap(Settings.getInstance().getVenueImage());
      mInfo.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (mIsInfoOpen) {
                  animationCloseInfo();
              } else {
                  animationOpenInfo();
              }
          }
      });

      mLayout = (FrameLayout)v.findViewById(R.id.videoSurfaceContainer);
      mOffer = (ImageView)v.findViewById(R.id.video_offer);
      mOffer.setImageBitmap(Settings.getInstance().getOfferImage());
      mOfferLayout = (LinearLayout)v.findViewById(R.id.video_offer_layout);

      mActionBarHolder = (LinearLayout)v.findViewById(R.id.actionbar_holder);
      mTitleHolder = (FrameLayout)v.findViewById(R.id.title_holder);
      mName = (TextView)v.findViewById(R.id.venue_name);
      mAddress = (TextView)v.findViewById(R.id.venue_address);
      mPhone = (TextView)v.findViewById(R.id.venue_phone);
      mEmail = (TextView)v.findViewById(R.id.venue_email);

      mProgress = (ProgressBar)v.findViewById(R.id.video_progressBar);
      mProgress.getIndeterminateDrawable().setColorFilter(0xFF14718E, PorterDuff.Mode.MULTIPLY);

      mNailScroll = (HorizontalScrollView)v.findViewById(R.id.video_nails_scroll);
      mNailLayout = (LinearLayout)v.findViewById(R.id.video_nails_layout);
      mCamerasFrame = (FrameLayout)v.findViewById(R.id.video_nails_frame);

      mTitle = (TextView)v.findViewById(R.id.video_title);
      mSubtitle = (TextView)v.findViewById(R.id.video_subtitle);
      mCameras = (ImageView)v.findViewById(R.id.video_cameras_button);
      mPauseButton = (ImageButton)v.findViewById(R.id.video_pause);

      // Starts the thumbnail strip empty so only the items added below appear.
      mNailLayout.removeAllViews();

      // Hides the overlay views after 7000 ms, so the next tap shows them again.
      mRunnable = new Runnable() {
          @Override
          public void run() {
              isVisible = false;
              mPauseButton.setVisibility(View.INVISIBLE);
              mTitleHolder.setVisibility(View.INVISIBLE);
              mActionBarHolder.setVisibility(View.INVISIBLE);
              mCameras.setVisibility(View.INVISIBLE);

          }
      };

      // With isVisible set in onCreate, the overlay hides itself 7 s after the view is built.
      if (isVisible) {
          mHandlerTwo.removeCallbacks(mRunnable);
          mHandlerTwo.postDelayed(mRunnable, 7000);
      }

      // A tap on the video toggles the overlay; showing it re-arms the 7 s hide, and removing the
      // old callback first keeps only one pending.
      mLayout.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
              if (isVisible) {
                hideOverlay();
              } else {
                showOverlay();
                mHandlerTwo.removeCallbacks(mRunnable);
                mHandlerTwo.postDelayed(mRunnable, 7000);
              }
          }
      });

      mPauseButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              doPauseResume();
          }
      });



        StreamData stream = Settings.getInstance().getStream();

        if (stream != null) {
            mTitle.setText(stream.getTitle());
            mSubtitle.setText(stream.getSubHead());

            mName.setText(stream.getVenue().getName());
            mAddress.setText(stream.getVenue().getAddress());
            mPhone.setText(stream.getVenue().getPhone());
            mEmail.setText(stream.getVenue().getEmail());

            // Without a partner the offer banner is hidden and has no click action.
            if (stream.getPartner() == null) {
                mOfferLayout.setVisibility(View.GONE);
            } else {
                final String offerLink = stream.getPartner().getLink();

                mOffer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // send to web
                      DataChangedEvent event = new DataChangedEvent(DataChangedEvent.EventDataTypes.WEB, DataChangedEvent.EventActionTypes.SHOW);
                      event.setData(offerLink);
                      EventBus.getDefault().post(event);

                    }
                });

                mOfferLayout.setVisibility(View.VISIBLE);
            }

            // initial camera
            CameraData baseCamera = null;
            mActiveNail = null;

            try {
            // A null camera array throws here and lands in the NullPointerException catch below.
            if (stream.getCameras().length > 0) {
                if (stream.getCameras().length > 1) {
                    // Thumbnail numbers start at 1: three cameras give items 1, 2 and 3.
                    int idx = 1;
                    for (CameraData data : stream.getCameras()) {
                          CameraItem temp = new CameraItem(getActivity(), idx, data);
                          // The first item is highlighted, matching the base camera at index 0
                          // chosen below.
                          if (mActiveNail == null) {
                              mActiveNail = temp;
                              mActiveNail.setActive(true);
                          }

                          mNailLayout.addView(temp.getItemView(inflater, mNailLayout));
                          // load each nail
                          Settings.getConnector().getNailPicture(temp.getData().getNailUrl(), idx, temp);
                          idx++;
                      }
                } else {
                    mNailScroll.setVisibility(View.GONE);
                    mNailLayout.setVisibility(View.GONE);
                    if (mCamerasFrame != null) {
                        mCamerasFrame.setVisibility(View.GONE);
                    }
                }

                // The first camera plays first whether there is one camera or many.
                baseCamera = stream.getCameras()[0];
            } else {
                mNailScroll.setVisibility(View.GONE);
                mNailLayout.setVisibility(View.GONE);
                if (mCamerasFrame != null) {
                    mCamerasFrame.setVisibility(View.GONE);
                }
            }

            if (baseCamera != null) {
                try {
                    // With this fragment as callback, surfaceCreated prepares the player once the
                    // surface exists, so the player set up below must be ready by then.
                    videoSurface = (SurfaceView) subView.findViewById(R.id.videoSurface);
                    SurfaceHolder videoHolder = videoSurface.getHolder();
                    videoHolder.addCallback(this);


                      player = new MediaPlayer();
                      // myContext is the activity stored in onAttach, which runs before
                      // onCreateView.
                      mController = new VideoControllerView(myContext);

                      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                      player.setDataSource(myContext, Uri.parse(stream.getCameras()[0].getAndroidUrl()));
                      // onPrepared starts playback once prepareAsync finishes.
                      player.setOnPreparedListener(this);

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mCameras != null) {
                if (stream.getCameras().length > 1) {
                    // nails stay hidden until the cameras button is pressed
                    mNailScroll.setVisibility(View.GONE);
                    mNailLayout.setVisibility(View.GONE);
                    mCamerasFrame.setVisibility(View.GONE);
                    mIsCamerasVisible = false;

                    // wire cam button
                    mCameras.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing by button also drops a pending mHideEvent so it cannot fire
                            // after this.
                            if (mIsCamerasVisible) {
                                mHandler.removeCallbacks(mHideEvent);
                                hideCameras();
                            } else {
                                showCameras();
                            }
                        }
                    });
                } else {
                    //hide cam button
                    mCameras.setVisibility(View.GONE);
                }
            } else {
                // Without a cameras button the offer banner is hidden too.
                mOfferLayout.setVisibility(View.GONE);
            }
            } catch (NullPointerException e) {
              // The response exists only to give the alert its error title.
              mServerResponse = new ServerResponse();
              mServerResponse.setType(DataConnector.ResponseType.VENUE_IMAGE);
              mMinutes = DataConnector.mTimeRemaining;
              String arrivesAt = String.valueOf(DataConnector.mTimeRemaining);
              // The first tick comes one minute after the alert below.
              mHandlerTwo.postDelayed(timeChecker, 60000);
              WislAlertSansOk.ShowAlert(mServerResponse.getErroMessage(), "There are " + arrivesAt +
                  " minutes remaining until the service begins.");
              // The map fragment is never created on this path, so mMapFragment stays null and
              // onStart skips the map.
              return tempV;
            }
        }

        // Map without compass, rotation or tilt, so the venue pin stays upright.
        GoogleMapOptions options = new GoogleMapOptions();
         options.mapType(GoogleMap.MAP_TYPE_NORMAL)
            .compassEnabled(false)
            .rotateGesturesEnabled(false)
            .tiltGesturesEnabled(false);

        mMapFragment = SupportMapFragment.newInstance(options);
        FragmentTransaction fragmentTransaction =
               getChildFragmentManager().beginTransaction();
        // Placed as a child fragment, so the map lives and dies with this fragment.
        fragmentTransaction.replace(R.id.venue_map, mMapFragment);
        fragmentTransaction.commit();

        return v;
    }

    /**
     * Runs one countdown step; resetTimer decides whether it is posted again.
     */
    private final Runnable timeChecker = new Runnable() {
    	@Override
    	public void run() {
	    	resetTimer();
		}
	};

    /**
     * Each call lowers mMinutes by one and shows the alert: starting from 3, the ticks show 2 and
     * 1 a minute apart, then 0, which posts loginAgain 10 s later instead of another tick.
     */
    private void resetTimer() {
      mMinutes = mMinutes - 1;
      String arrivesAt = String.valueOf(mMinutes);

      // Zero or less stops the minute ticks and schedules the return to login; every other
      // value reposts timeChecker.
      if (mMinutes <= 0) {
        mHandlerTwo.postDelayed(loginAgain, 10000);
        WislAlertSansOk.ShowAlert(mServerResponse.getErroMessage(), "There are " + arrivesAt +
            " minutes remaining until the service begins.");
      } else {
        mHandlerTwo.postDelayed(timeChecker, 60000);
        WislAlertSansOk.ShowAlert(mServerResponse.getErroMessage(), "There are " + arrivesAt +
            " minutes remaining until the service begins.");
      }
    }

    private final Runnable loginAgain = new Runnable() {
    	@Override
    	public void run() {
        // send to login
      runLogin();
		}
	};

    /**
     * Starts LoginActivity on top; the current activity is left running.
     */
    private void runLogin () {
      Intent intent = new Intent(getActivity(), LoginActivity.class);
      startActivity(intent);
    }

  private FragmentActivity myContext;
  /**
   * True while the overlay is shown; the tap handler and the auto-hide runnable both keep it
   * current.
   */
  private boolean isVisible;
  /**
   * Playback position in milliseconds; 0 means play from the start, and any other value makes
   * onPrepared seek there first.
   */
  private int mTimestamp = 0;
  /**
   * Lets onResume tell whether a surface already exists and the player must be prepared without
   * waiting for surfaceCreated.
   */
  private boolean mIsSurfaceReady = false;

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width,
      int height) {

  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The display is attached before prepareAsync so the first decoded frames draw on this
    // surface.
    player.setDisplay(holder);
    player.prepareAsync();
    mIsSurfaceReady = true;
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    mIsSurfaceReady = false;
  }

  /**
   * Saves doRestore and the current position, then stops the player; a null player raises a
   * NullPointerException that the last catch absorbs.
   */
  @Override
public void onSaveInstanceState(Bundle savedInstanceState)
  {
    super.onSaveInstanceState(savedInstanceState);

    try {
      savedInstanceState.putBoolean("doRestore", true);

      // Position in milliseconds, restored through onViewStateRestored into mTimestamp.
      mTimestamp = player.getCurrentPosition();

      savedInstanceState.putInt("timestamp", mTimestamp);
      player.stop();
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          } catch (SecurityException e) {
              e.printStackTrace();
          } catch (IllegalStateException e) {
              e.printStackTrace();
          } catch (NullPointerException e) {
              e.printStackTrace();
          }
      }

      @Override
public void onViewStateRestored(Bundle savedInstanceState)
  {
      try {
          // On a first creation the bundle is null, so this throws and the catch leaves mTimestamp
          // unchanged.
          boolean doRestore = savedInstanceState.getBoolean("doRestore");
          int timestamp = savedInstanceState.getInt("timestamp");


          // The player is not prepared yet, so onPrepared seeks to the restored position.
          if (doRestore) {
            mTimestamp = timestamp;
          }

      } catch (NullPointerException e) {
          e.printStackTrace();
      }

      super.onViewStateRestored(savedInstanceState);
  }

    @Override
  public void onAttach(Activity activity) {
    myContext = (FragmentActivity) activity;

    super.onAttach(activity);
  }

    /**
     * The flag drops at once, while onAnimationEnd hides the frame only after the fade-out
     * finishes.
     */
    protected void hideCameras() {
        mCamerasFrame.clearAnimation();
        mCamerasFrame.startAnimation(mAnimFadeOut);
        mIsCamerasVisible = false;
     }

    /**
     * onAnimationStart makes the frame visible as the fade-in begins.
     */
    protected void showCameras() {
        mCamerasFrame.clearAnimation();
        mCamerasFrame.startAnimation(mAnimFadeIn);
        mIsCamerasVisible = true;
    }

    /**
     * Both layouts move by the details height: with a 200 px panel, the info bar slides from 0 to
     * -200 while the details rise from 200 to 0, together over 400 ms.
     */
    protected void animationOpenInfo() {
        mIsInfoOpen = true;

        // Info is brought forward last so it draws above the details it slides over.
        mDetailsLayout.bringToFront();
        mInfoLayout.bringToFront();

        mDetailsLayout.invalidate();
        mInfoLayout.invalidate();

        int delta = mDetailsLayout.getHeight();
        ObjectAnimator animInfo = ObjectAnimator.ofFloat(mInfoLayout, "translationY", 0,  -delta);
        ObjectAnimator animDetails = ObjectAnimator.ofFloat(mDetailsLayout, "translationY", delta, 0);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animInfo, animDetails);
        animSetXY.setDuration(400);
        animSetXY.start();
    }

    /**
     * Reverses the open slide: info returns from -delta to 0 while the details drop back down by
     * delta.
     */
    protected void animationCloseInfo() {
        mDetailsLayout.bringToFront();
        mInfoLayout.bringToFront();

        mDetailsLayout.invalidate();
        mInfoLayout.invalidate();
        mIsInfoOpen = false;

        int delta = mDetailsLayout.getHeight();
        ObjectAnimator animInfo = ObjectAnimator.ofFloat(mInfoLayout, "translationY", -delta, 0);
        ObjectAnimator animDetails = ObjectAnimator.ofFloat(mDetailsLayout, "translationY", 0, delta);

        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(animInfo, animDetails);
        animSetXY.setDuration(400);
        animSetXY.start();
    }

  /**
   * getMap may return null before the map is ready, in which case setMapPin does nothing; a null
   * map fragment on the countdown path throws and is ignored.
   */
  @Override
  public void onStart() {
      super.onStart();

      try {
          mMap = mMapFragment.getMap();
          setMapPin();
      } catch (NullPointerException e) {
          // Dont map
      }

      // Events reach the two onEvent methods only between here and onStop.
      EventBus.getDefault().register(this);
  }

  /**
   * Called by EventBus for each DataChangedEvent posted while registered; the swap is posted to
   * mHandler rather than run inline, so it runs after this event dispatch has finished.
   */
  public void onEvent(DataChangedEvent pEvent) {
       switch (pEvent.mDataType) {
           // swap videos
           case NAIL:
               // NAIL events carry the tapped CameraItem as their data.
               CameraItem item = (CameraItem)pEvent.getData();
               if (mActiveNail != null) {
                  mActiveNail.setActive(false);
               }

               mActiveNail = item;
               mActiveNail.setActive(true);
               // Without a player there is nothing to swap, but the highlight still moves.
               if (player != null) {
                  mHandler.post(mSwapVideo);
               }
               break;
           case MAIN:
               if (pEvent.mEventType == DataChangedEvent.EventActionTypes.SHOW) {

               }
               break;

       }
  }

  /**
   * mController is created right after player, so checking the player also covers the controller;
   * the button icon follows the player's real state.
   */
  public void updatePausePlay() {
        if (player != null) {
          mController.updatePausePlay();
          if (player.isPlaying())
            mPauseButton.setImageResource(R.drawable.pause_button);
          else
            mPauseButton.setImageResource(R.drawable.play_button);
        }
    }

    /**
     * Toggles the player and then redraws both the controller and the pause button.
     */
    private void doPauseResume() {
      if (player != null) {
        if (player.isPlaying()) {
          player.pause();
        } else {
          player.start();
        }
        updatePausePlay();
      }
    }

    /**
     * Brings back the overlay that hideOverlay or the auto-hide runnable removed.
     */
    public void showOverlay() {
        isVisible = true;
        // The controller exists only with a base camera.
        if (mController != null) {
          mController.show();
        }
        mPauseButton.setVisibility(View.VISIBLE);
        mTitleHolder.setVisibility(View.VISIBLE);
        mActionBarHolder.setVisibility(View.VISIBLE);
        // Thumbnails exist only with two or more cameras; with one the button stays hidden.
        mCameras.setVisibility(mNailLayout.getChildCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Also fades out an open thumbnail strip, so hiding the overlay closes the cameras too.
     */
    public void hideOverlay() {
        isVisible = false;
        if (mIsCamerasVisible) {
          hideCameras();
        }
        if (mController != null) {
          mController.hide();
        }
        mPauseButton.setVisibility(View.INVISIBLE);
        mTitleHolder.setVisibility(View.INVISIBLE);
        mActionBarHolder.setVisibility(View.INVISIBLE);
        mCameras.setVisibility(View.INVISIBLE);
    }

    /**
     * Any server response removes the lock screen; no response type gets extra handling.
     */
    public void onEvent(ServerResponse pResponse) {
        Settings.getInstance().getActivity().hideLockScreen();

        switch (pResponse.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onStop() {
      super.onStop();
      EventBus.getDefault().unregister(this);
    }

    /**
     * Only the fade-out ends with the thumbnails gone; the fade-in needs nothing here.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == mAnimFadeOut) {
            mCamerasFrame.setVisibility(View.GONE);
            mNailLayout.setVisibility(View.GONE);
        }
    }



    @Override
    public void onPause() {
      super.onPause();
      if (player != null) {
        // A stopped player must be prepared again before it can start; onResume or surfaceCreated
        // does that.
        player.stop(); 
      }
    }

    @Override
    public void onResume() {
      super.onResume();
      // A surface that outlived the pause gets no surfaceCreated, so the stopped player is
      // prepared again here; onPrepared starts it.
      if (player != null && mIsSurfaceReady) {
        player.prepareAsync();
      }
    }

    @Override
    public void onDestroyView() {
      super.onDestroyView();
      // The timers and the player belong to this view; onCreateView builds them again.
      mHandler.removeCallbacksAndMessages(null);
      mHandlerTwo.removeCallbacksAndMessages(null);
      if (player != null) {
        // The player is released with the view; onCreateView builds a new one.
        player.release();
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Showing the views as the fade-in starts lets the animation be seen.
        if (animation == mAnimFadeIn) {
            mCamerasFrame.setVisibility(View.VISIBLE);
            mNailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts playback and sets the pause button icon to match.
     */
    private Runnable mStartVideo =  new Runnable(){
        public void run() {
          player.start();
          updatePausePlay();
        }
    };

    /**
     * Hides the spinner that mSwapVideo shows, 2 s after each preparation.
     */
    private Runnable mStopAnimation =  new Runnable(){
        public void run() {
            mProgress.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Saves the old camera's position before stopping, so onPrepared seeks the new camera to the
     * same millisecond offset; reset returns the player to idle, the only state that accepts a new
     * data source.
     */
    private Runnable mSwapVideo =  new Runnable(){
        public void run() {


            try {
              mTimestamp = player.getCurrentPosition();
              player.stop();
              player.reset();
              hideOverlay();
              // Overlay and thumbnails are hidden and the spinner shown until mStopAnimation runs
              // after preparation.
              mNailScroll.setVisibility(View.INVISIBLE);
              mProgress.setVisibility(View.VISIBLE);

              player.setDataSource(myContext, Uri.parse(mActiveNail.getData().getAndroidUrl()));
              player.setOnPreparedListener(VideoFragment.this);
              player.prepareAsync();

            }  catch (IllegalArgumentException e) {
              e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Runs after every preparation (first load, resume and camera swap): hooks the controller to
     * this fragment over the video container, seeks to any saved position, starts and removes the
     * spinner 2 s later.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        mController.setMediaPlayer(this);
        mController.setAnchorView((FrameLayout) subView.findViewById(R.id.videoSurfaceContainer));

        if (mTimestamp != 0) {
          player.seekTo(mTimestamp);
        }

        mHandler.post(mStartVideo);
        mHandler.postDelayed(mStopAnimation, 2000);
    }

    /**
     * The controller may always offer pause and both seek directions.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
      return true;
    }

    @Override
    public boolean canSeekForward() {
      return true;
    }

    /**
     * Buffering progress is never reported, so the controller shows none.
     */
    @Override
    public int getBufferPercentage() {
      return 0;
    }

    /**
     * These controller calls go straight to the player and assume it exists.
     */
    @Override
    public int getCurrentPosition() {
      return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
      return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
      return player.isPlaying();
    }

    @Override
    public void pause() {
      player.pause();
    }

    @Override
    public void seekTo(int pos) {
      player.seekTo(pos);
    }

    @Override
    public void start() {
      player.start();
    }

    /**
     * The controller is told playback is never fullscreen.
     */
    @Override
    public boolean isFullScreen() {
      return false;
    }

    @Override
    public void toggleFullScreen() {

    }

}

/*
 * Routes many unrelated callbacks through one adapter whose behaviour depends on two fields: an
 * int type and an Object target that each method casts to the class it needs. It covers several
 * kinds of work: Android UI callbacks for list, detail, photo and wallpaper screens; conversion of
 * plain Java values into protobuf ValueProto messages, with field masks and server-timestamp
 * transforms; balancing of byte strings on a deque; no-arg construction by reflection; measurement
 * logging; and handing tasks to a DelegateHolder for background work. The type chooses the branch
 * in onAdVisibilityChanged and construct, and a few constructors fill target by type. A target of
 * the wrong class for the method called fails with a ClassCastException.
 */
package app.callbacks;

import com.galnonia.lifehacks.R;
import accessibility.ViewAction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import api.ApiError;

import closer.Closeables;

import collection.CompactMap;

import com.google.android.gms.internal.ads.Nu;
import com.google.android.gms.internal.measurement.O1_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.protobuf.B0_2;
import com.google.protobuf.D_2;
import com.google.protobuf.m_2;
import com.galnonia.lifehacks.activities.CategoryListActivity;
import com.galnonia.lifehacks.activities.DetailActivity;
import com.galnonia.lifehacks.activities.DetailQuoteImageActivity;
import com.galnonia.lifehacks.activities.MainActivity;
import com.galnonia.lifehacks.activities.OnlinePhotosListActivity;
import com.galnonia.lifehacks.activities.PictureQuotesListActivity;
import com.galnonia.lifehacks.activities.TextQuotesListActivity;
import com.galnonia.lifehacks.activities.WallpaperActivity;
import com.galnonia.lifehacks.models.PictureItem;
import com.galnonia.lifehacks.models.StoryItem;

import common.Defaults;

import completion.CompletionCallback;

import database.DatabaseFailure;
import database.Snapshot;
import database.ValueListener;

import documents.ArrayValueBuilder;
import documents.ArrayValueProto;
import documents.MapValueBuilder;
import documents.MapValueProto;
import documents.ValueBuilder;
import documents.ValueProto;

import data.RepositoryOpener;

import executor.Background;
import executor.CloseStoreTask;
import executor.EventStore;
import executor.HolderTask;
import executor.IndexedTask;
import executor.KeyedTask;

import geo.LatLngProto;

import helpers.ActivityHolder;
import helpers.DelegateHolder;
import helpers.Preconditions;

import http.HttpHeaders;
import http.HttpResponse;
import http.ResponseBody;
import http.ResponseBodyImpl;
import http.ResponseCallback;

import httputil.HttpUtil;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import jobs.LogEventTask;

import json.JsonException;

import layout.InsetPadding;

import listeners.QuoteImageAdListener;
import listeners.TextQuotesAdListener;

import mapping.Checks;
import mapping.ErrorPath;
import mapping.ObjectMapper;

import measurement.ConsentParser;
import measurement.ConsentState;
import measurement.EventLogger;
import measurement.MeasurementContext;
import measurement.MeasurementLogger;
import measurement.MeasurementService;

import mediaqueue.QueueListener;

import model.BasePath;
import model.DatabaseIdentity;
import model.FieldPathSegments;

import overlay.OverlayBuilder;
import overlay.OverlayTask;

import playback.PlaybackEntry;

import popup.MenuItemClickListener;

import publish.PublishTask;

import queue.QueueItem;

import reflection.ReflectionUtil;

import results.ResultListener;

import session.SessionListener;

import streams.BufferedSource;

import tasks.ResultTask;
import tasks.TaskContinuation;

import text.Strings;

import timestamps.FirestoreTimestamp;

import transforms.FieldTransform;
import transforms.ServerTimestampOperation;

import utils.AdVisibilityListener;
import utils.AppConfig;
import utils.AppPrefs;
import utils.AppUtils;

import v4.ClientOptions;
import v4.DataSourceKind;

import values.BlobValue;
import values.DeleteValue;
import values.DocumentRef;
import values.GeoPointValue;
import values.SentinelValue;
import values.ServerTimestampValue;

import viewcompat.InsetsCompat;
import viewcompat.InsetsListener;
import viewcompat.ViewCompatHelper;

import work.InitTask;
import work.ObjectFactory;

public final class TaskCallbackAdapter implements TaskContinuation, EventLogger, ViewAction, QueueListener, InsetsListener, ObjectFactory, OverlayTask, ResultListener, AdVisibilityListener, MenuItemClickListener, ResponseCallback, ValueListener {
   /**
    * Selects the behaviour of the switch-based methods and the default target chosen by the
    * one-argument constructor. For example, 17 makes construct build an EnumMap, and 20, 22, 23
    * and 26 pick the screen in onAdVisibilityChanged.
    */
   public int type;
   /**
    * The one object every method works on, cast to whatever that method expects: an ArrayDeque for
    * pushByteString, a DatabaseIdentity for parseValue, a DelegateHolder for the scheduling
    * methods, an activity for the UI callbacks, and so on.
    */
   public Object target;

   /**
    * Defaults to type 19, which gives an empty ArrayDeque as target, ready for pushByteString.
    */
   public TaskCallbackAdapter() {
      this(19);
   }

   public TaskCallbackAdapter(final int type) {
      this.type = type;
      // Only 16 and 19 get special targets. 17, 18 and every other value fall to the default
      // branch and share Defaults.EMPTY.
      switch (type) {
         case 16:
            this.target = null;
            return;
         case 17:
         case 18:
         default:
            this.target = Defaults.EMPTY;
            return;
         // A fresh deque serves as the stack that pushByteString pushes onto and pops from.
         case 19:
            this.target = new ArrayDeque();
      }
   }

   /**
    * Stores the pair as given. The caller must match type to a target of the class that the
    * intended methods cast to.
    */
   public TaskCallbackAdapter(final int type, final Object target) {
      this.type = type;
      this.target = target;
   }

   /**
    * Type 28 pairs with a DelegateHolder target, the form that flushPendingUploads, queueDocument,
    * scheduleCallback, scheduleBatch and logUserEvent expect.
    */
   public TaskCallbackAdapter(final Context context) {
      this.type = 28;
      RepositoryOpener opener = new RepositoryOpener(context);
      DelegateHolder holder = new DelegateHolder(26);
      // The repository is opened on a background thread. The holder is stored as target before
      // that work has finished, so the constructor returns at once.
      Background.execute(new InitTask(opener, 14, holder));
      this.target = holder;
   }

   /**
    * Wraps the options as target under type 13.
    */
   public TaskCallbackAdapter(final ClientOptions options) {
      this(13, options);
   }

   public static TaskCallbackAdapter ofSingleChar(String value) {
      ConsentState state;
      // Only a string of exactly one character is parsed. Null, empty or longer input such as "ab"
      // gives UNINITIALIZED without reaching ConsentParser.
      if (TextUtils.isEmpty(value) || value.length() > 1) {
         state = ConsentState.UNINITIALIZED;
      } else {
         state = ConsentParser.fromChar(value.charAt(0));
      }

      // The consent state becomes the target under type 3.
      return new TaskCallbackAdapter(3, state);
   }

   public static ValueProto timestampValue(FirestoreTimestamp timestamp) {
      // nanoseconds are truncated to microsecond precision
      int truncatedNanos = 1000 * (timestamp.nanoseconds / 1000);
      // Seconds and the truncated nanoseconds go into a nested timestamp builder, which is then
      // built and set as the value's timestamp. For example, 123456789 ns becomes 123456000 ns,
      // and the seconds are kept as they are.
      D_2 valueBuilder = ValueProto.newBuilder();
      D_2 timestampBuilder = B0_2.B();
      timestampBuilder.d();
      B0_2.w((B0_2)timestampBuilder.A, timestamp.seconds);
      timestampBuilder.d();
      B0_2.x((B0_2)timestampBuilder.A, truncatedNanos);
      valueBuilder.d();
      ValueProto.setTimestampValue((ValueProto)valueBuilder.A, (B0_2)timestampBuilder.b());
      return (ValueProto)valueBuilder.b();
   }

   /**
    * Reads every row of a two-column query as a key/value string map. The query uses the target's
    * z, A and the shared projection O1_2.H.
    */
   public final Object queryStringMap() {
      O1_2 cache = (O1_2)this.target;
      String[] projection = O1_2.H;
      Cursor cursor = cache.z.query(cache.A, projection, null, null, null);
      // A null cursor and a cursor with no rows both give an empty immutable map, so callers never
      // see null.
      if (cursor == null) {
         return Collections.emptyMap();
      }

      Map result;
      try {
         // An early return from inside the try still runs the finally block, so the cursor is
         // closed on the empty path too.
         int count = cursor.getCount();
         if (count == 0) {
            return Collections.emptyMap();
         }

         // Up to 256 rows go into a CompactMap sized to the row count. Larger results use a
         // HashMap with load factor 1.0, so count entries fit without a resize.
         if (count <= 256) {
            result = new CompactMap(count);
         } else {
            result = new HashMap(count, 1.0F);
         }

         // Column 0 is the key and column 1 the value. If two rows share a key, the later row
         // overwrites the earlier one.
         while (cursor.moveToNext()) {
            result.put(cursor.getString(0), cursor.getString(1));
         }
      } finally {
         cursor.close();
      }

      return result;
   }

   /**
    * This method and the queue and playback callbacks below pass their arguments unchanged to the
    * object returned by e() on the target.
    */
   @Override
   public final void addSessionListener(SessionListener listener) {
      ((android.support.v4.media.b_2)this.target).e().addSessionListener(listener);
   }

   /**
    * Handles a successful favourites read for the picture-quote list, whichever child values it
    * contains.
    */
   @Override
   public final void onFavouritesLoaded(Snapshot snapshot) {
      for (Snapshot child : snapshot.getChildren()) {
         PictureItem item = child.getValue(PictureItem.class);
         // A child that does not deserialize into a PictureItem comes back null and is skipped
         // rather than added.
         if (item != null) {
            // The favourite flag is stored as the string "1" or "0", taken from the activity's
            // preferences for that item.
            item.setFavourite(((PictureQuotesListActivity)this.target).preferences.isFavourite(item) ? "1" : "0");
            ((PictureQuotesListActivity)this.target).pictures.add(item);
         }
      }

      // After every child is added, the load is logged as a FIREBASE_DB event. The list is then
      // completed from preferences, the same final step that onError takes.
      PictureQuotesListActivity activity = (PictureQuotesListActivity)this.target;
      AppUtils.logEvent(activity.analytics, activity.tag, "FIREBASE_DB", "FIREBASE_DB");
      ((PictureQuotesListActivity)this.target).loadFromPreferences();
   }

   @Override
   public final void removeSessionListener(SessionListener listener) {
      ((android.support.v4.media.b_2)this.target).e().removeSessionListener(listener);
   }

   /**
    * A failed read skips the snapshot and goes straight to loadFromPreferences, so the list still
    * fills from local data.
    */
   @Override
   public final void onError(DatabaseFailure failure) {
      failure.toException().toString();
      ((PictureQuotesListActivity)this.target).loadFromPreferences();
   }

   @Override
   public final QueueItem getQueueItem(int index) {
      return ((android.support.v4.media.b_2)this.target).e().getQueueItem(index);
   }

   /**
    * Copies the start, top and end insets into the InsetPadding target and then recomputes its
    * padding. The three fields must be set before updatePadding reads them.
    */
   @Override
   public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
      ((InsetPadding)this.target).startInset = insets.getStartInset();
      ((InsetPadding)this.target).topInset = insets.getTopInset();
      ((InsetPadding)this.target).endInset = insets.getEndInset();
      ((InsetPadding)this.target).updatePadding();
      // The same insets object is returned, so the insets pass on to any other handler as they
      // came in.
      return insets;
   }

   @Override
   public final boolean dismissSwipe(View view) {
      // Dismissal goes ahead only if the behaviour's w(view) check accepts the view. Otherwise
      // nothing moves and false is returned.
      boolean canDismiss = ((SwipeDismissBehavior)this.target).w(view);
      boolean rightToLeft = false;
      if (canDismiss) {
         WeakHashMap viewProperties = ViewCompatHelper.viewProperties;
         // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
         if (view.getLayoutDirection() == 1) {
            rightToLeft = true;
         }

         int direction = ((SwipeDismissBehavior)this.target).e;
         // The view slides one full width left when e is 0 in a right-to-left layout or 1 in a
         // left-to-right one, and right otherwise. For example, e = 0, a left-to-right layout and
         // a width of 300 give an offset of +300.
         view.offsetLeftAndRight(direction == 0 && rightToLeft || direction == 1 && !rightToLeft ? -view.getWidth() : view.getWidth());
         // Full transparency, together with the offset, hides the view before the listener hears
         // about it.
         view.setAlpha(0.0F);
         // The dismiss listener is optional. With none set, the view is still moved and hidden and
         // true is returned.
         DelegateHolder listener = ((SwipeDismissBehavior)this.target).b;
         if (listener != null) {
            listener.onDismiss(view);
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void logEvent(String appId, String eventName, Bundle params) {
      // With an empty app id, the event is dropped: a warning naming the event is logged when a
      // service exists, and nothing happens when the service is null. A non-empty id posts a
      // LogEventTask, built from this adapter and the arguments, to the context's scheduler
      // instead of logging inline.
      if (TextUtils.isEmpty(appId)) {
         MeasurementService service = ((MeasurementContext)this.target).service;
         if (service != null) {
            MeasurementLogger logger = service.logger;
            // The logger must pass the initialization check before its warn channel is used.
            MeasurementService.checkInitialized(logger);
            logger.warn.log(eventName, "AppId not known when logging event");
            return;
         }
      } else {
         ((MeasurementContext)this.target).scheduler().post(new LogEventTask(this, appId, eventName, params, 15));
      }
   }

   /**
    * Turns a failed app-set-id lookup into a fallback call or a clearer error. Successful and
    * cancelled tasks pass through unchanged.
    */
   @Override
   public final Object onAppSetIdComplete(ResultTask task) {
      AppSetIdClient client = (AppSetIdClient)this.target;
      if (!task.isSuccessful() && !task.isCanceled()) {
         Exception exception = task.getException();
         // Only ApiError failures are examined. Any other exception type returns the original
         // failed task.
         if (exception instanceof ApiError) {
            int code = ((ApiError)exception).status.code;
            // Status codes 43001, 43002, 43003 and 17 skip all error reporting and fall through to
            // the fallback client's getId().
            if (code != 43001 && code != 43002 && code != 43003 && code != 17) {
               // Code 43000 is replaced by a result built from a new exception whose message
               // reports an internal error, and code 15 by one whose message reports a timeout.
               if (code == 43000) {
                  return Nu.I(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
               }

               if (code == 15) {
                  return Nu.I(new Exception("The operation to get app set ID timed out. Please try again later."));
               }

               // Any other ApiError code keeps the original failed task, exception included.
               return task;
            }

            return client.fallbackClient.getId();
         }
      }

      return task;
   }

   /**
    * A network failure on the photos screen hides the progress indicator and records the
    * exception. No retry is started here.
    */
   @Override
   public final void onFailure(IOException exception) {
      OnlinePhotosListActivity activity = (OnlinePhotosListActivity)this.target;
      activity.getString(R.string.photos_load_failed);
      int pageIndex = OnlinePhotosListActivity.pageIndex;
      activity.showProgress(false);
      AppUtils.logException(exception);
   }

   @Override
   public final void onStateChanged(int state) {
      ((android.support.v4.media.b_2)this.target).e().onStateChanged(state);
   }

   @Override
   public final void onEntryAdded(int index, PlaybackEntry entry) {
      ((android.support.v4.media.b_2)this.target).e().onEntryAdded(index, entry);
   }

   @Override
   public final void onEntryRemoved(int index, PlaybackEntry entry) {
      ((android.support.v4.media.b_2)this.target).e().onEntryRemoved(index, entry);
   }

   /**
    * Hands the DelegateHolder's delegate, as an EventStore, to a CloseStoreTask on a background
    * thread. A null target skips this, and any exception raised while scheduling is logged instead
    * of thrown.
    */
   public final void flushPendingUploads() {
      try {
         Object holder = this.target;
         if ((DelegateHolder)holder != null) {
            EventStore store = (EventStore)((DelegateHolder)holder).delegate;
            Background.execute(new CloseStoreTask(6, store));
         }
      } catch (Exception e) {
         AppUtils.logException(e);
      }
   }

   /**
    * Converts the input into plain maps, lists and scalars first, starting from the root error
    * path, and then builds the protobuf value from that form with parseValue.
    */
   public final ValueProto parseData(Object input, com.bumptech.glide.manager.t_2 context) {
      return this.parseValue(ObjectMapper.convertPlain(input, ErrorPath.ROOT), context);
   }

   /**
    * Parses the photos response body and passes it, with the remaining rate-limit count, to the
    * activity.
    */
   @Override
   public final void onResponse(HttpResponse response) {
      try {
         int code = response.code;
         int remaining = 200;
         // A status outside 200–299 reports the activity's error message but does not stop the
         // method: the body is still read and passed on.
         boolean successful = 200 <= code && code < 300;
         HttpHeaders headers = response.headers;
         // For example, a 404 reports the error, then the body is read and onPhotosLoaded still
         // runs.
         if (!successful) {
            AppUtils.reportError(((OnlinePhotosListActivity)this.target).errorMessage);
         }

         // Casting the body to ResponseBodyImpl gives direct access to its source, which is read
         // in one pass with the charset taken from its content type.
         ResponseBody body = response.body;
         BufferedSource source = ((ResponseBodyImpl)body).source;
         String content;
         try {
            // If reading throws, the source is closed with that error attached and the error is
            // rethrown to the outer catch. On success, it is closed with no error.
            content = source.readString(HttpUtil.charsetFor(source, body.contentType()));
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               Closeables.closeFinally(source, error);
            }
         }

         Closeables.closeFinally(source, (Throwable)null);
         // The remaining count defaults to 200 when the header is absent. A value that is not a
         // number throws NumberFormatException, which the outer catch handles like any other
         // failure.
         if (headers.get("x-RateLimit-Remaining") != null) {
            remaining = Integer.parseInt(headers.get("x-RateLimit-Remaining"));
         }

         if (headers.get("x-RateLimit-Limit") != null) {
            headers.get("x-RateLimit-Limit");
         }

         ((OnlinePhotosListActivity)this.target).onPhotosLoaded(content, remaining);
      } catch (Exception e) {
         // Any failure while reading or handing over the body ends the same way as onFailure:
         // progress is hidden and the exception is logged.
         OnlinePhotosListActivity activity = (OnlinePhotosListActivity)this.target;
         activity.getString(R.string.photos_load_failed);
         int pageIndex = OnlinePhotosListActivity.pageIndex;
         activity.showProgress(false);
         AppUtils.logException(e);
      }

   }

   /**
    * Handles the copy and share actions of a text quote's detail menu. Each action shows its own
    * result and is logged once afterwards.
    */
   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      // Click feedback fires before the item id is checked, so it happens even for items that
      // match neither action.
      AppUtils.performClickFeedback(((DetailActivity)this.target).thisAct);
      int itemId = item.getItemId();
      // The action name stays empty for any other item id, which also skips the analytics event
      // below.
      String action = "";
      if (itemId == R.id.menu_copy_text) {
         DetailActivity activity = (DetailActivity)this.target;
         try {
            ArrayList list = MainActivity.favouriteList;
            // Text comes from the favourites list at currentArrayPosition when that list is non-empty,
            // otherwise from mStoryDescStr. fromHtml(...).toString() strips the markup.
            String text = Html.fromHtml(list != null && list.size() > 0
                    ? ((StoryItem)MainActivity.favouriteList.get(activity.currentArrayPosition)).getDescription()
                    : activity.mStoryDescStr).toString();
            ((ClipboardManager)activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("", text));
            // A copy that throws, for example on a favourites position out of range, shows the
            // generic error snackbar instead and is logged. The action is still recorded as
            // COPY_TEXT.
            AppUtils.showSnackbar(activity.container, activity.toast, activity.getResources().getString(R.string.copied_to_clipboard), -1);
         } catch (Exception e) {
            AppUtils.showSnackbar(activity.container, activity.toast, activity.getResources().getString(R.string.generic_error), -1);
            AppUtils.logException(e);
         }

         action = "COPY_TEXT";
      } else if (itemId == R.id.menu_share_text) {
         // The text is chosen as for copy. It is shared as plain text through a system chooser,
         // and the sharing snackbar appears before the text is even built.
         DetailActivity activity = (DetailActivity)this.target;
         try {
            AppUtils.showSnackbar(activity.container, activity.toast, activity.getResources().getString(R.string.sharing_text), -1);
            ArrayList list = MainActivity.favouriteList;
            String text = Html.fromHtml(list != null && list.size() > 0
                    ? ((StoryItem)MainActivity.favouriteList.get(activity.currentArrayPosition)).getDescription()
                    : activity.mStoryDescStr).toString();
            // ACTION_SEND with type text/plain and EXTRA_TEXT is the standard form of a plain-text
            // share intent.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", text);
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.share_via)));
         } catch (Exception e) {
            AppUtils.showSnackbar(activity.container, activity.toast, activity.getResources().getString(R.string.generic_error), -1);
            AppUtils.logException(e);
         }

         action = "SHARE_TEXT";
      }

      // One analytics event is logged per handled item, under the DETAIL_TEXT_QUOTE category,
      // whether or not the action succeeded.
      if (!action.isEmpty()) {
         DetailActivity activity = (DetailActivity)this.target;
         AppUtils.logEvent(activity.mFirebaseAnalytics, activity.TAG_CLASS, "DETAIL_TEXT_QUOTE", action);
      }

      // Returns false in every case, reporting the click as not consumed.
      return false;
   }

   /**
    * When a banner stops being visible, rebuilds it in the current screen's ad container. The type
    * selects the screen, and with it the class that target must be.
    */
   @Override
   public final void onAdVisibilityChanged(boolean visible) {
      switch (this.type) {
         // Type 20 checks that a banner exists before touching the container. Its target is an
         // ActivityHolder wrapping a CategoryListActivity.
         case 20:
            if (!visible && AppConfig.bannerAd != null) {
               CategoryListActivity activity = (CategoryListActivity)((ActivityHolder)this.target).activity;
               FrameLayout container = activity.adContainer;
               if (container != null) {
                  try {
                     container.removeAllViews();
                     // The container gets LinearLayout parameters, so its parent is expected to be
                     // a LinearLayout. The height is the shared AppConfig.bannerHeight.
                     container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppConfig.bannerHeight));
                     AppConfig.showBanner(activity, container, activity.analytics);
                  } catch (Exception e) {
                     AppUtils.logException(e);
                  }
               }
            }

            return;
         // Type 22 reads the activity from a QuoteImageAdListener target. The banner check sits
         // inside the try, after the container check.
         case 22:
            if (!visible) {
               DetailQuoteImageActivity activity = ((QuoteImageAdListener)this.target).activity;
               FrameLayout container = activity.adContainer;
               if (container != null) {
                  try {
                     if (AppConfig.bannerAd != null) {
                        container.removeAllViews();
                        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppConfig.bannerHeight));
                        AppConfig.showBanner(activity, container, activity.analytics);
                     }
                  } catch (Exception e) {
                     AppUtils.logException(e);
                  }
               }
            }

            return;
         // Type 23 only starts a new banner load when one is pending. The loading flag is set
         // first, so the shared state already shows a load in progress when loadBanner runs.
         case 23:
            if (!visible && AppConfig.bannerPending) {
               AppConfig.bannerLoading = true;
               MainActivity.loadBanner((MainActivity)this.target);
            }

            return;
         // Type 26 follows the same steps as 22, with a TextQuotesAdListener target and its
         // TextQuotesListActivity.
         case 26:
            if (!visible) {
               TextQuotesListActivity activity = ((TextQuotesAdListener)this.target).activity;
               FrameLayout container = activity.adContainer;
               if (container != null) {
                  try {
                     if (AppConfig.bannerAd != null) {
                        container.removeAllViews();
                        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppConfig.bannerHeight));
                        AppConfig.showBanner(activity, container, activity.analytics);
                     }
                  } catch (Exception e) {
                     AppUtils.logException(e);
                  }
               }
            }

            return;
         // Every other type, 19 included, treats target as an ActivityHolder around a
         // WallpaperActivity.
         default:
            if (!visible) {
               WallpaperActivity activity = (WallpaperActivity)((ActivityHolder)this.target).activity;
               FrameLayout container = activity.adContainer;
               if (container != null) {
                  try {
                     if (AppConfig.bannerAd != null) {
                        container.removeAllViews();
                        // The wallpaper screen's container sits in a RelativeLayout and is pinned
                        // to the parent's bottom edge, unlike the LinearLayout screens above.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppConfig.bannerHeight);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        container.setLayoutParams(params);
                        AppConfig.showBanner(activity, container, activity.analytics);
                     }
                  } catch (Exception e) {
                     AppUtils.logException(e);
                  }
               }
            }

            return;
      }
   }

   // Pushes a leaf onto the rope stack, merging smaller trees so the stack stays balanced.
   public final void pushByteString(m_2 bytes) {
      if (bytes.H()) {
         int size = bytes.size();
         // Arrays.binarySearch returns -(insertion point) - 1 on a miss. The next two steps turn
         // that into insertion point - 1, the index of the largest table entry below size. For
         // example, a miss with insertion point 4 returns -5, then -4, and gives 3.
         int depth = Arrays.binarySearch(com.google.protobuf.s0_2.H, size);
         if (depth < 0) {
            depth++;
            depth = -depth - 1;
         }

         // A leaf can be pushed as it is when the stack is empty or its top is at least the length
         // for the next depth. Otherwise the smaller trees on top are merged first.
         int minLength = com.google.protobuf.s0_2.T(depth + 1);
         if (!((ArrayDeque)this.target).isEmpty() && ((m_2)((ArrayDeque)this.target).peek()).size() < minLength) {
            // Trees shorter than the length at the leaf's own depth are joined from the top down.
            // Each popped tree becomes the left side, so the original order of the bytes is kept.
            int smallerLength = com.google.protobuf.s0_2.T(depth);
            m_2 merged = (m_2)((ArrayDeque)this.target).pop();
            while (!((ArrayDeque)this.target).isEmpty() && ((m_2)((ArrayDeque)this.target).peek()).size() < smallerLength) {
               m_2 left = (m_2)((ArrayDeque)this.target).pop();
               merged = new com.google.protobuf.s0_2(left, merged);
            }

            // The merged prefix goes on the left of the new leaf. The loop below keeps folding
            // earlier, smaller trees in from the left until the stack top is long enough for the
            // combined rope.
            com.google.protobuf.s0_2 rope = new com.google.protobuf.s0_2(merged, bytes);
            while (!((ArrayDeque)this.target).isEmpty()) {
               int ropeDepth = Arrays.binarySearch(com.google.protobuf.s0_2.H, rope.C);
               if (ropeDepth < 0) {
                  ropeDepth++;
                  ropeDepth = -ropeDepth - 1;
               }

               // The combined rope's depth is rounded down as above and then raised by one. The
               // stack top must be at least that length for the loop to stop.
               ropeDepth++;
               int ropeMinLength = com.google.protobuf.s0_2.T(ropeDepth);
               if (((m_2)((ArrayDeque)this.target).peek()).size() >= ropeMinLength) {
                  break;
               }

               m_2 left = (m_2)((ArrayDeque)this.target).pop();
               rope = new com.google.protobuf.s0_2(left, rope);
            }

            ((ArrayDeque)this.target).push(rope);
            return;
         }

         ((ArrayDeque)this.target).push(bytes);
      } else {
         // When H() is false, the value must be an s0_2 node. Any other class throws, naming the
         // class found.
         if (!(bytes instanceof com.google.protobuf.s0_2)) {
            throw new IllegalArgumentException("Has a new type of ByteString been created? Found "
                    + String.valueOf(bytes.getClass()));
         }

         com.google.protobuf.s0_2 rope = (com.google.protobuf.s0_2)bytes;
         // Pushing D before E keeps the bytes in left-to-right order on the stack.
         this.pushByteString(rope.D);
         this.pushByteString(rope.E);
      }
   }

   /**
    * Enqueues a KeyedTask for this key on the DelegateHolder target. The callback goes with the
    * task, and nothing runs on this thread.
    */
   public final void queueDocument(String key, CompletionCallback callback) {
      ((DelegateHolder)this.target).enqueue(new KeyedTask(key, callback, 0));
   }

   /**
    * Runs the overlay build as a traced section named "build overlays", passing this adapter into
    * the work object.
    */
   @Override
   public final void run() {
      ((OverlayBuilder)this.target).runTrace("build overlays", new androidx.activity.d_2(21, this));
   }

   /**
    * Builds a new object for a deserializer. Type 17 makes an EnumMap from a generic map type, and
    * every other type calls a stored no-arg constructor.
    */
   @Override
   public final Object construct() {
      switch (this.type) {
         case 17: {
            Type mapType = (Type)this.target;
            // The target must be a parameterized map type whose first type argument is a concrete
            // Class. A raw EnumMap or a wildcard key is rejected with JsonException.
            if (!(mapType instanceof ParameterizedType)) {
               throw new JsonException("Invalid EnumMap type: " + ((Type)this.target).toString());
            }

            Type keyType = ((ParameterizedType)mapType).getActualTypeArguments()[0];
            if (!(keyType instanceof Class)) {
               throw new JsonException("Invalid EnumMap type: " + ((Type)this.target).toString());
            }

            // For example, EnumMap<Color, String> gives key type Color and an empty EnumMap keyed
            // by Color.
            return new EnumMap((Class)keyType);
         }
         default:
            try {
               // The target is a Constructor taking no arguments.
               return ((Constructor)this.target).newInstance();
            } catch (InstantiationException e) {
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe((Constructor)this.target) + "' with no args", e);
            } catch (InvocationTargetException e) {
               // For InvocationTargetException, the constructor's own exception, not the
               // reflective wrapper, becomes the cause.
               throw new RuntimeException("Failed to invoke constructor '" + ReflectionUtil.describe((Constructor)this.target) + "' with no args", e.getCause());
            } catch (IllegalAccessException e) {
               com.bumptech.glide.c_2 accessHelper = ReflectionUtil.accessHelper;
               throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
            }
      }
   }

   /**
    * Enqueues an IndexedTask holding the index and callback on the DelegateHolder target.
    */
   public final void scheduleCallback(int index, CompletionCallback callback) {
      ((DelegateHolder)this.target).enqueue(new IndexedTask(index, callback, 1));
   }

   /**
    * Builds the batch task from this adapter, the list and the callback, and runs it through a
    * HolderTask on a background thread. Only exceptions raised while scheduling are caught here,
    * and they are logged.
    */
   public final void scheduleBatch(ArrayList list, CompletionCallback callback) {
      try {
         DelegateHolder holder = (DelegateHolder)this.target;
         AppPrefs task = new AppPrefs(this, list, callback, 28, 0);
         Background.execute(new HolderTask(holder, task, 1));
      } catch (Exception e) {
         AppUtils.logException(e);
      }

   }

   /**
    * Builds a ValueProto from plain data. Along the way it records in the accumulator (context.C)
    * the field paths written into the mask and any server-timestamp transforms. A null return
    * means the value became a transform or a delete and writes no field of its own.
    */
   public final ValueProto parseValue(Object input, com.bumptech.glide.manager.t_2 context) {
      if (input instanceof Map) {
         Map map = (Map)input;
         ValueBuilder builder;
         // An empty map still counts as a written field when it has a non-empty path, so that path
         // joins the mask. The value is an empty map message.
         if (map.isEmpty()) {
            BasePath path = (FieldPathSegments)context.A;
            if (path != null && !path.isEmpty()) {
               FieldPathSegments fieldPath = (FieldPathSegments)context.A;
               ((Set)((AppPrefs)context.C).fieldMask).add(fieldPath);
            }

            builder = ValueProto.newBuilder();
            builder.setMapValue(MapValueProto.getDefaultInstance());
         } else {
            MapValueBuilder mapBuilder = MapValueProto.newBuilder();
            for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
               // Keys must be Strings. Any other key type throws through context.n0.
               if (!(entry.getKey() instanceof String)) {
                  throw context.n0(String.format("Non-String Map key (%s) is not allowed", entry.getValue()));
               }

               String key = (String)entry.getKey();
               Object value = entry.getValue();
               BasePath parentPath = (FieldPathSegments)context.A;
               // Inside arrays the parent path is null, so child paths stay null too. That null
               // path is what later rejects sentinels there.
               FieldPathSegments childPath = parentPath == null ? null : (FieldPathSegments)parentPath.append(key);
               com.bumptech.glide.manager.t_2 childContext = new com.bumptech.glide.manager.t_2((AppPrefs)context.C, childPath, false, 9);
               // An empty key throws. When childContext.q0() holds, a key both starting and ending
               // with "__" also throws, so a key such as "__name__" is refused there.
               if (key.isEmpty()) {
                  throw childContext.n0("Document fields must not be empty");
               }

               if (childContext.q0() && key.startsWith("__") && key.endsWith("__")) {
                  throw childContext.n0("Document fields cannot begin and end with \"__\"");
               }

               // A child that returns null leaves no entry in the map message. For example, {a: 1,
               // t: serverTimestamp} keeps only "a", while "t" becomes a transform.
               ValueProto parsed = this.parseValue(value, childContext);
               if (parsed != null) {
                  mapBuilder.putField(parsed, key);
               }
            }

            builder = ValueProto.newBuilder();
            builder.setMapValueFrom(mapBuilder);
         }

         return (ValueProto)builder.b();
      }

      // Sentinels are checked before the field mask is updated, so they never add their own path
      // here. Each one returns null after recording its effect.
      if (input instanceof SentinelValue) {
         SentinelValue sentinel = (SentinelValue)input;
         // Sentinels require context.q0() to hold and a non-null path. A null path means the
         // sentinel is inside an array.
         if (!context.q0()) {
            throw context.n0(sentinel.methodName().concat("() can only be used with set() and update()"));
         }

         FieldPathSegments fieldPath = (FieldPathSegments)context.A;
         if (fieldPath == null) {
            throw context.n0(sentinel.methodName().concat("() is not currently supported inside arrays"));
         }

         // A delete is accepted only for a merge set, where its path joins the mask. Under an
         // update, reaching this point with a non-empty path means it was nested, which throws.
         // Every other source kind throws.
         if (sentinel instanceof DeleteValue) {
            AppPrefs accumulator = (AppPrefs)context.C;
            if ((DataSourceKind)accumulator.source != DataSourceKind.MergeSet) {
               if ((DataSourceKind)accumulator.source == DataSourceKind.Update) {
                  Preconditions.checkState(fieldPath.segments.size() > 0,
                          "FieldValue.delete() at the top level should have already been handled.");
                  throw context.n0("FieldValue.delete() can only appear at the top level of your update data");
               }

               throw context.n0("FieldValue.delete() can only be used with update() and set() with SetOptions.merge()");
            }

            ((Set)accumulator.fieldMask).add(fieldPath);
         } else {
            if (!(sentinel instanceof ServerTimestampValue)) {
               int level = Checks.level;
               Preconditions.fail("Unknown FieldValue type: %s", sentinel == null ? "null" : sentinel.getClass().getName());
               throw null;
            }

            // A server timestamp adds a transform for its path instead of a value. Any other
            // sentinel class fails.
            ServerTimestampOperation operation = ServerTimestampOperation.INSTANCE;
            ((ArrayList)((AppPrefs)context.C).fieldTransforms).add(new FieldTransform(fieldPath, operation));
         }

         return null;
      }

      // Every remaining value, lists included, marks its own path as written before it is
      // converted.
      FieldPathSegments currentPath = (FieldPathSegments)context.A;
      if (currentPath != null) {
         ((Set)((AppPrefs)context.C).fieldMask).add(currentPath);
      }

      if (input instanceof List) {
         // A list inside an array is allowed only when the source is ArrayArgument. Element
         // contexts are built with B = true, so a second level of nesting is caught here.
         if (context.B && (DataSourceKind)((AppPrefs)context.C).source != DataSourceKind.ArrayArgument) {
            throw context.n0("Nested arrays are not supported");
         }

         List list = (List)input;
         ArrayValueBuilder arrayBuilder = ArrayValueProto.newBuilder();
         for (Object element : list) {
            // Elements get a null path, which keeps them out of the mask. Any null result is
            // replaced by a null value.
            ValueProto parsed = this.parseValue(element, new com.bumptech.glide.manager.t_2((AppPrefs)context.C, null, true, 9));
            if (parsed == null) {
               D_2 nullBuilder = ValueProto.newBuilder();
               nullBuilder.d();
               ValueProto.setNullValue((ValueProto)nullBuilder.A);
               parsed = (ValueProto)nullBuilder.b();
            }

            arrayBuilder.d();
            ArrayValueProto.addValue((ArrayValueProto)arrayBuilder.A, parsed);
         }

         ValueBuilder builder = ValueProto.newBuilder();
         builder.setArrayValue(arrayBuilder);
         return (ValueProto)builder.b();
      }

      com.google.protobuf.F_2 message;
      if (input == null) {
         D_2 nullBuilder = ValueProto.newBuilder();
         nullBuilder.d();
         ValueProto.setNullValue((ValueProto)nullBuilder.A);
         message = nullBuilder.b();
      } else {
         ValueBuilder builder;
         // Integer and Long both become the 64-bit integer field. Float is widened to double, as
         // Double is.
         if (input instanceof Integer) {
            builder = ValueProto.newBuilder();
            long number = ((Integer)input).intValue();
            builder.d();
            ValueProto.setIntegerValue((ValueProto)builder.A, number);
         } else if (input instanceof Long) {
            builder = ValueProto.newBuilder();
            long number = (Long)input;
            builder.d();
            ValueProto.setIntegerValue((ValueProto)builder.A, number);
         } else if (input instanceof Float) {
            builder = ValueProto.newBuilder();
            double number = ((Float)input).doubleValue();
            builder.setDoubleValue(number);
         } else if (input instanceof Double) {
            builder = ValueProto.newBuilder();
            double number = (Double)input;
            builder.setDoubleValue(number);
         } else if (input instanceof Boolean) {
            builder = ValueProto.newBuilder();
            boolean flag = (Boolean)input;
            builder.d();
            ValueProto.setBooleanValue((ValueProto)builder.A, flag);
         } else if (input instanceof String) {
            builder = ValueProto.newBuilder();
            String text = (String)input;
            builder.d();
            ValueProto.setStringValue((ValueProto)builder.A, text);
         } else if (input instanceof Date) {
            // A Date first becomes a FirestoreTimestamp. Dates and timestamps both go through
            // timestampValue, which truncates to microseconds.
            return timestampValue(new FirestoreTimestamp((Date)input));
         } else if (input instanceof FirestoreTimestamp) {
            return timestampValue((FirestoreTimestamp)input);
         } else if (input instanceof GeoPointValue) {
            GeoPointValue point = (GeoPointValue)input;
            builder = ValueProto.newBuilder();
            D_2 latLngBuilder = LatLngProto.newBuilder();
            latLngBuilder.d();
            LatLngProto.setLatitude((LatLngProto)latLngBuilder.A, point.latitude);
            latLngBuilder.d();
            LatLngProto.setLongitude((LatLngProto)latLngBuilder.A, point.longitude);
            builder.d();
            ValueProto.setGeoPointValue((ValueProto)builder.A, (LatLngProto)latLngBuilder.b());
         } else if (input instanceof BlobValue) {
            builder = ValueProto.newBuilder();
            BlobValue blob = (BlobValue)input;
            builder.d();
            ValueProto.setBytesValue((ValueProto)builder.A, blob.bytes);
         } else if (input instanceof DocumentRef) {
            DocumentRef reference = (DocumentRef)input;
            FirebaseFirestore firestore = reference.firestore;
            // A reference that carries a Firestore instance must belong to the same project and
            // database as the target. A reference without one is not checked.
            if (firestore != null) {
               DatabaseIdentity expected = (DatabaseIdentity)this.target;
               DatabaseIdentity actual = firestore.b;
               if (!actual.equals(expected)) {
                  DatabaseIdentity current = (DatabaseIdentity)this.target;
                  String projectId = current.projectId;
                  throw context.n0("Document reference is for database " + actual.projectId + "/" + actual.database
                          + " but should be for database " + projectId + "/" + current.database);
               }
            }

            builder = ValueProto.newBuilder();
            DatabaseIdentity databaseId = (DatabaseIdentity)this.target;
            String projectId = databaseId.projectId;
            String documentPath = reference.key.path.canonicalString();
            // For example, project "p1", database "db1" and document path "users/u1" give
            // "projects/p1/databases/db1/documents/users/u1".
            String resourceName = Strings.builderOf("projects/", projectId, "/databases/").append(databaseId.database).append("/documents/")
                    .append(documentPath).toString();
            builder.d();
            ValueProto.setReferenceValue((ValueProto)builder.A, resourceName);
         } else if (!input.getClass().isArray()) {
            int level = Checks.level;
            throw context.n0("Unsupported type: ".concat(input.getClass().getName()));
         } else {
            // Java arrays throw with advice to use a List. Any other class throws as an
            // unsupported type.
            throw context.n0("Arrays are not supported; use a List instead");
         }

         message = builder.b();
      }

      return (ValueProto)message;
   }

   /**
    * Parses a single query argument from the empty root path. allowArrays chooses ArrayArgument,
    * which lets nested lists through the check in parseValue.
    */
   public final ValueProto parseQueryValue(Object input, boolean allowArrays) {
      AppPrefs accumulator = new AppPrefs(allowArrays ? DataSourceKind.ArrayArgument : DataSourceKind.Argument);
      ValueProto parsed = this.parseData(input, new com.bumptech.glide.manager.t_2(accumulator, FieldPathSegments.EMPTY));
      // The argument must yield a value and no transforms. A sentinel that returns null or adds a
      // server timestamp fails these state checks.
      Preconditions.checkState(parsed != null, "Parsed data should not be null.");
      Preconditions.checkState(((ArrayList)accumulator.fieldTransforms).isEmpty(), "Field transforms should have been disallowed.");
      return parsed;
   }

   /**
    * Runs a PublishTask for the topic, key and value through a HolderTask on a background thread,
    * with the DelegateHolder target.
    */
   public final void logUserEvent(String topic, String key, String value) {
      DelegateHolder holder = (DelegateHolder)this.target;
      PublishTask task = new PublishTask(this, key, value, topic);
      Background.execute(new HolderTask(holder, task, 1));
   }
}

/*
 * Wraps one android.media.MediaPlayer, created in the constructor, behind the superclass's
 * playback API. Control calls go straight to that player: prepare, start, pause, seek, stop,
 * volume, looping, speed and data source. Player events come back through the nested listener,
 * which holds this wrapper only weakly and passes each event to a superclass method. The lock
 * object HFI guards creation, display attachment and release, and the volatile flag qQ makes
 * release run only once. Reset and release both close the custom data source, call the superclass
 * no-arg ZAy() and register the listener again.
 */
package com.bykv.vk.openvk.ZAy.ZAy.ed.JXf;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.RequiresApi;

import com.bykv.vk.openvk.ZAy.ZAy.ZAy.ed_2;
import com.bykv.vk.openvk.ZAy.ZAy.ed.ZAy.ZAy_2;

import java.io.FileDescriptor;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ed extends com.bykv.vk.openvk.ZAy.ZAy.ed.JXf.ZAy {
   /**
    * Lock shared by the constructor, display attachment and release, so setDisplay cannot run
    * while the player is being released.
    */
   private final Object HFI = new Object();
   private final MediaPlayer ed;
   /**
    * A single listener object registered for all seven MediaPlayer callbacks; it is created after
    * the player exists.
    */
   private final ed.ZAy JXf_4;
   /**
    * Becomes true once QgL has released the player; it is volatile so threads outside the lock see
    * it, and it makes later display attachment and release do nothing.
    */
   private volatile boolean qQ;
   /**
    * Data source built by the synchronized ZAy(source) overload; NJ closes and clears it on reset
    * and on release.
    */
   private ZAy_2 pc;
   /**
    * Surface last passed to ZAy(Surface); this wrapper releases it when a new one arrives, in QgL
    * and in finalize.
    */
   private Surface ys;

   public ed() {
      synchronized (this.HFI) {
         this.ed = new MediaPlayer();
      }

      // The reflective subtitle setup runs before the listener is installed, and it does nothing
      // on API 28 and above.
      this.ZAy(this.ed);
      try {
         // Any exception here is ignored, so construction still completes.
         this.ed.setAudioStreamType(3);
      } catch (Throwable e) {
         ;
      }

      this.JXf_4 = new ed.ZAy(this);
      this.uLe();
   }

   public int bzE() {
      return this.ed != null ? this.ed.getVideoWidth() : 0;
   }

   public int GEA() {
      return this.ed != null ? this.ed.getVideoHeight() : 0;
   }

   public void qQ() throws Throwable {
      this.ed.stop();
   }

   public void JEb() {
      if (this.ed != null) {
         // Preparation finishes asynchronously, and the listener's onPrepared then calls the
         // superclass ed().
         this.ed.prepareAsync();
      }
   }

   public void HFI() throws Throwable {
      this.ed.start();
   }

   public void ZAy(SurfaceHolder holder) throws Throwable {
      synchronized (this.HFI) {
         try {
            // Attaches only while the player is not released, the holder yields a surface and the
            // superclass flag ZAy is true; any failure is swallowed.
            if (!this.qQ && holder != null) {
               Surface surface = holder.getSurface();
               if (surface != null && this.ZAy) {
                  this.ed.setDisplay(holder);
               }
            }
         } catch (Throwable e) {
            ;
         }

      }
   }

   @TargetApi(14)
   public void ZAy(Surface surface) {
      // Releases the surface held before and then stores the new one; if the same object is passed
      // again, it is released before it is set.
      this.YF();
      this.ys = surface;
      this.ed.setSurface(surface);
   }

   @RequiresApi(
      api = 23
   )
   public void ZAy(ed_2 config) throws Throwable {
      // Reads the current parameters and changes only the speed, taken from config.ZAy(), so the
      // other settings stay as they were.
      PlaybackParams playbackParams = this.ed.getPlaybackParams().setSpeed(config.ZAy());
      this.ed.setPlaybackParams(playbackParams);
   }

   public PlaybackParams ys() throws IllegalStateException {
      return this.ed.getPlaybackParams();
   }

   public void CjQ() throws Throwable {
      this.ed.pause();
   }

   public void ZAy(long time, int fpsPlus) throws Throwable {
      // From API 26 the two-argument seekTo takes a seek mode; fpsPlus values 0 to 3 are passed as
      // that mode, and any other value uses the default seek.
      if (Build.VERSION.SDK_INT >= 26) {
         switch (fpsPlus) {
            case 0:
               // The long time is cast to int milliseconds, so values above Integer.MAX_VALUE
               // (about 24.8 days) wrap around.
               this.ed.seekTo((int) time, 0);
               break;
            case 1:
               this.ed.seekTo((int) time, 1);
               break;
            case 2:
               this.ed.seekTo((int) time, 2);
               break;
            case 3:
               this.ed.seekTo((int) time, 3);
               break;
            default:
               this.ed.seekTo((int) time);
         }
      } else {
         // Below API 26, fpsPlus is ignored.
         this.ed.seekTo((int) time);
      }

   }

   public long cMH() {
      try {
         // Returns 0 instead of throwing when the player is in a state where the query fails, such
         // as after release.
         return this.ed.getCurrentPosition();
      } catch (Throwable e) {
         return 0L;
      }
   }

   public long par() {
      try {
         return this.ed.getDuration();
      } catch (Throwable e) {
         return 0L;
      }
   }

   public void TH() throws Throwable {
      try {
         // Reset failures are ignored so cleanup continues; unlike QgL, this keeps the held
         // surface.
         this.ed.reset();
      } catch (Throwable e) {
         ;
      }

      this.NJ();
      this.ZAy();
      this.uLe();
   }

   public void QgL() throws Throwable {
      synchronized (this.HFI) {
         // Runs under the lock and checks qQ, so a second call does nothing; the player is
         // released before the surface and the source it used.
         if (!this.qQ) {
            this.ed.release();
            this.qQ = true;
            this.YF();
            this.NJ();
            this.ZAy();
            this.uLe();
         }

      }
   }

   public void ZAy(String path) throws Throwable {
      Uri uri = Uri.parse(path);
      String scheme = uri.getScheme();
      if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
         this.ed.setDataSource(uri.getPath());
      } else {
         this.ed.setDataSource(path);
      }

   }

   public void ZAy(FileDescriptor fd) throws Throwable {
      this.ed.setDataSource(fd);
   }

   @RequiresApi(
      api = 23
   )
   public synchronized void ZAy(com.bykv.vk.openvk.ZAy.ZAy.ZAy.JXf.JXf source) {
      // Wraps the source with the same context that the subtitle setup uses, and keeps it in pc so
      // NJ can close it later.
      this.pc = ZAy_2.ZAy(com.bykv.vk.openvk.ZAy.ZAy.ZAy.JXf_2.ZAy(), source);
      com.bykv.vk.openvk.ZAy.ZAy.ed.ZAy.ed.JXf.ZAy(source);
      this.ed.setDataSource(this.pc);
   }

   public void ed(boolean keepScreenOn) throws Throwable {
      this.ed.setScreenOnWhilePlaying(keepScreenOn);
   }

   public void JXf(boolean loop) throws Throwable {
      this.ed.setLooping(loop);
   }

   public void pc(boolean mute) throws Throwable {
      if (this.ed != null) {
         if (mute) {
            // Muting sets both channels to 0; unmuting restores full volume 1, not any earlier
            // level.
            this.ed.setVolume(0.0F, 0.0F);
         } else {
            this.ed.setVolume(1.0F, 1.0F);
         }

      }
   }

   protected void finalize() throws Throwable {
      super.finalize();
      // Releases only the surface if the wrapper is collected without QgL having run.
      this.YF();
   }

   /**
    * Closes the data source, ignoring errors, and clears pc so that repeated calls do nothing.
    */
   private void NJ() {
      if (this.pc != null) {
         try {
            this.pc.close();
         } catch (Throwable e) {
            ;
         }

         this.pc = null;
      }

   }

   /**
    * Errors are ignored; if release throws, ys keeps its value.
    */
   private void YF() {
      try {
         if (this.ys != null) {
            this.ys.release();
            this.ys = null;
         }
      } catch (Throwable e) {
         ;
      }

   }

   // Before API 28, attaches a SubtitleController with a Handler to the player via reflection.
   private void ZAy(MediaPlayer mp) {
      if (Build.VERSION.SDK_INT < 28) {
         try {
            Class subtitleControllerClass = Class.forName("android.media.SubtitleController");
            Class anchorClass = Class.forName("android.media.SubtitleController$Anchor");
            Class listenerClass = Class.forName("android.media.SubtitleController$Listener");
            Constructor constructor = subtitleControllerClass.getConstructor(Context.class, Class.forName("android.media.MediaTimeProvider"), listenerClass);
            // The time provider and listener arguments are null, and the context comes from
            // JXf_2.ZAy().
            Object subtitleInstance = constructor.newInstance(com.bykv.vk.openvk.ZAy.ZAy.ZAy.JXf_2.ZAy(), null, null);
            Field f = subtitleControllerClass.getDeclaredField("mHandler");
            f.setAccessible(true);

            try {
               // new Handler() binds to the calling thread's Looper; if creating it or setting the
               // field fails, accessibility is restored and the anchor is never installed.
               f.set(subtitleInstance, new Handler());
            } catch (Throwable e) {
               f.setAccessible(false);
               return;
            }

            f.setAccessible(false);
            Method setsubtitleanchor = mp.getClass().getMethod("setSubtitleAnchor", subtitleControllerClass, anchorClass);
            // The anchor argument is null, and any failure in this method is swallowed.
            setsubtitleanchor.invoke(mp, subtitleInstance, null);
         } catch (Throwable e) {
            ;
         }
      }

   }

   private void uLe() {
      // Called from the constructor and again after TH and QgL, always with the same listener
      // object.
      this.ed.setOnPreparedListener(this.JXf_4);
      this.ed.setOnBufferingUpdateListener(this.JXf_4);
      this.ed.setOnCompletionListener(this.JXf_4);
      this.ed.setOnSeekCompleteListener(this.JXf_4);
      this.ed.setOnVideoSizeChangedListener(this.JXf_4);
      this.ed.setOnErrorListener(this.JXf_4);
      this.ed.setOnInfoListener(this.JXf_4);
   }

   /**
    * Holds the wrapper weakly, so the player's references to this listener do not keep it
    * reachable; each callback drops the event once the wrapper is gone and swallows exceptions.
    */
   private static class ZAy implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
      private final WeakReference<ed> ZAy;

      public ZAy(ed owner) {
         this.ZAy = new WeakReference(owner);
      }

      public void onBufferingUpdate(MediaPlayer mp, int percent) {
         try {
            com.bykv.vk.openvk.ZAy.ZAy.ed.JXf.ZAy innerMediaPlayer = this.ZAy.get();
            if (innerMediaPlayer != null) {
               innerMediaPlayer.ZAy(percent);
            }
         } catch (Throwable e) {
            ;
         }

      }

      public void onCompletion(MediaPlayer mp) {
         try {
            com.bykv.vk.openvk.ZAy.ZAy.ed.JXf.ZAy innerMediaPlayer = this.ZAy.get();
            if (innerMediaPlayer != null) {
               innerMediaPlayer.JXf();
            }
         } catch (Throwable e) {
            ;
         }

      }

      public boolean onError(MediaPlayer mp, int what, int extra) {
         try {
            com.bykv.vk.openvk.ZAy.ZAy.ed.JXf.ZAy innerMediaPlayer = this.ZAy.get();
            // Returns false when the wrapper is gone or the handler throws, which tells
            // MediaPlayer the error was not handled, so it then calls onCompletion.
            return innerMediaPlayer != null && innerMediaPlayer.ZAy(what, extra);
         } catch (Throwable e) {
            return false;
         }
      }

      public boolean onInfo(MediaPlayer mp, int what, int extra) {
         try {
            com.bykv.vk.openvk.ZAy.ZAy.ed.JXf.ZAy innerMediaPlayer = this.ZAy.get();
            return innerMediaPlayer == null ? false : innerMediaPlayer.ed(what, extra);
         } catch (Throwable e) {
            return false;
         }
      }

      public void onPrepared(MediaPlayer mp) {
         try {
            com.bykv.vk.openvk.ZAy.ZAy.ed.JXf.ZAy innerMediaPlayer = this.ZAy.get();
            if (innerMediaPlayer != null) {
               innerMediaPlayer.ed();
            }
         } catch (Throwable e) {
            ;
         }

      }

      public void onSeekComplete(MediaPlayer mp) {
         try {
            com.bykv.vk.openvk.ZAy.ZAy.ed.JXf.ZAy innerMediaPlayer = this.ZAy.get();
            if (innerMediaPlayer != null) {
               innerMediaPlayer.pc();
            }
         } catch (Throwable e) {
            ;
         }

      }

      public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
         try {
            com.bykv.vk.openvk.ZAy.ZAy.ed.JXf.ZAy innerMediaPlayer = this.ZAy.get();
            if (innerMediaPlayer != null) {
               // Passes width and height on, with 1 and 1 as the last two arguments.
               innerMediaPlayer.ZAy(width, height, 1, 1);
            }
         } catch (Throwable e) {
            ;
         }

      }
   }
}

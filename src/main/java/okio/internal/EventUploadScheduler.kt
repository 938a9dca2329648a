/*
 * Schedules uploads of stored statistics events. Timing runs on a dedicated HandlerThread, while
 * saves and uploads run on a four-thread pool. commitEvent saves each event, then posts an upload
 * delayed 1 s for names in allowedEventNames, 5 s for type-2 events and 30 s otherwise. It also
 * posts a 500 ms count check that uploads once 40 or more events are cached. A repeating 2-minute
 * check reschedules itself and uploads. upload() sends at most 40 records, type 2 first.
 * onReportResult deletes them or raises their fail counts, and updates EmergencyPolicy, which can
 * hold uploads until its resume time. init() must run once to start the periodic check and the
 * network listener.
 */
package okio.internal

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AppLogger
import unnamed.EventEditor
import unnamed.NetworkStateUtils
import unnamed.NetworkStatusMonitor
import unnamed.TimeUtils
import unnamed.asDispatcher
import unnamed.createScope
import unnamed.launch

/**
 * Plays both listener roles itself: network changes arrive through onResult and upload outcomes
 * through onReportResult.
 */
class EventUploadScheduler : NetworkChangeListener, UploadResultListener {

	/**
	 * Four worker threads; commits, count checks and uploads all run here, off the handler thread.
	 */
	private val scope = Executors.newFixedThreadPool(4).asDispatcher().createScope()

	/**
	 * Keeps uploads from overlapping. upload() sets it with compareAndSet, and it is cleared after
	 * each batch attempt.
	 */
	private val uploading = AtomicBoolean(false)

	/**
	 * Supplies the fail count, the resume time and the URL used by upload(), and is updated by
	 * onReportResult.
	 */
	private val state = EmergencyPolicy()

	/**
	 * Updated by init() and by network callbacks. upload() checks NetworkStateUtils directly
	 * rather than this field.
	 */
	private var networkConnected = false

    /**
     * Handler message codes. Normal and real events both end in upload(), but a normal one also
     * cancels pending real ones.
     */
    private val normalEventWhat = 1
    private val realEventWhat = 2
    private val uploadCheckWhat = 3
    private val emergencyUploadWhat = 4
    /**
     * normalDelay is the period of the recurring check. realDelay (30 s) is the delay commitEvent
     * gives events that are neither listed nor type 2.
     */
    val normalDelay = TimeUnit.MINUTES.toMillis(2)
    val realDelay = TimeUnit.SECONDS.toMillis(30)
    val waitDelay = TimeUnit.SECONDS.toMillis(5)
    val minDelay = TimeUnit.SECONDS.toMillis(1)
    val emergencyDelay = 500L
    /**
     * Batch size for each upload, and also the cached count at which the count check uploads.
     */
    val maxEventCount: Int = 40
    /**
     * Event names that get the shortest delay, minDelay.
     */
    private val allowedEventNames = listOf(G.decoder.decrypt(byteArrayOf(), byteArrayOf()))
	private val reporter: StatisticsUploader = StatisticsUploader(this)

	/**
	 * Started at construction; its looper runs every handler message.
	 */
	private val handlerThread = HandlerThread(G.decoder.decrypt(byteArrayOf(), byteArrayOf())).apply { start() }
	private val handler = UploadHandler(handlerThread.looper)

    inner class UploadHandler(looper: Looper) : Handler(looper) {
    	override fun handleMessage(msg: Message) {
    		when (msg.what) {
			    normalEventWhat -> {
				    // Also cancels pending real-event messages, so they don't trigger a second
				    // upload right after this one.
				    removeMessages(normalEventWhat)
					removeMessages(realEventWhat)
					AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), "[normal event upload] obj=${msg.obj}, and remove real handler")
				    upload()
			    }
			    realEventWhat -> {
				    // Collapses several pending real-event messages into this one upload.
				    removeMessages(realEventWhat)
				    upload()
				    AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), "[real event upload] obj=${msg.obj}")
			    }
			    // The 2-minute check: it reschedules itself, then uploads.
			    uploadCheckWhat -> resetTimer()
			    emergencyUploadWhat -> checkEventCount()
		    }
    	}
    }

	fun init() {
		networkConnected = NetworkStateUtils.isNetworkConnected()
		NetworkStatusMonitor.getInstance().addListener(this)

		scheduleNormalUpload()
	}

	/**
	 * 缓存事件数量达到上限时上报
	 */
	private fun checkEventCount() {
		AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), G.decoder.decrypt(byteArrayOf(), byteArrayOf()))

		// Drops count checks still queued, so commits within 500 ms share one check. For example,
		// commits at 0 ms and 100 ms post checks for 500 ms and 600 ms; the first check removes
		// the second.
		handler.removeMessages(emergencyUploadWhat)

		scope.launch {
			try {
				val eventSize = DataCache.getInstance().size
				// For example, 40 cached events trigger an upload, while 39 do not.
				if (eventSize >= maxEventCount) {
					AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), "event list size:$eventSize, upload")
					upload()
				} else {
					AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), "event list size:$eventSize, do not need upload")
				}
			} catch (e: Exception) {
				AppLogger.logExceptionTaggedDefault(G.decode(byteArrayOf(), byteArrayOf()), G.decode(byteArrayOf(), byteArrayOf()), e)
			}
		}
	}

	/**
	 * 重新开始定时检查,并立即上报
	 */
	private fun resetTimer() {
		AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), G.decoder.decrypt(byteArrayOf(), byteArrayOf()))
		handler.removeMessages(uploadCheckWhat)
		scheduleNormalUpload()
		// Rescheduling happens before the upload, so the next check stays queued even if this
		// upload is skipped or throws.
		upload()
	}

	private fun scheduleNormalUpload() {
		AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), G.decoder.decrypt(byteArrayOf(), byteArrayOf()))
		// Each posting fires once; resetTimer posts the next one, which keeps the check repeating.
		handler.sendMessageDelayed(Message().apply { what = uploadCheckWhat }, normalDelay)
	}

	private fun scheduleEmergencyUpload() {
		handler.sendMessageDelayed(Message().apply { what = emergencyUploadWhat }, emergencyDelay)
	}

	fun commitEvent(event: EventEditor) {
		// Runs on the pool so the caller is not blocked by the save; posting to the Handler from
		// this thread is allowed.
		scope.launch {
			try {
				// save to db
				val data = event.toRecord()
				val id = DataCache.getInstance().saveData(data)
				// A negative id means the save failed. It is only logged, and the upload is still
				// scheduled.
				if (id < 0) {
					AppLogger.logTrackerError(G.decode(byteArrayOf(), byteArrayOf()), G.decode(byteArrayOf(), byteArrayOf()))
				}

				val whatWrapper: Int
				val delayWrapper: Long
				val msg = StringBuilder()

				// Listed names are checked first, then type 2. A listed name of type 2 therefore
				// gets 1 s, not 5 s.
				if (allowedEventNames.contains(event.eventName())) {
					msg.append(G.decode(byteArrayOf(), byteArrayOf()))
					whatWrapper = realEventWhat
					delayWrapper = minDelay
				} else if (event.eventType() == 2) {
					msg.append(G.decode(byteArrayOf(), byteArrayOf()))
					whatWrapper = realEventWhat
					delayWrapper = waitDelay
				} else {
					msg.append(G.decode(byteArrayOf(), byteArrayOf()))
					whatWrapper = normalEventWhat
					delayWrapper = realDelay
				}
				msg.append("default delay:$delayWrapper, fail times:${state.getFailCount()}")

				AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), "${msg}, need wait ${delayWrapper / 1000}s to report")
				handler.sendMessageDelayed(Message().apply {
					what = whatWrapper
					obj = event.eventName()
				}, delayWrapper)

				// Every commit also queues a count check, so a backlog of 40 or more is sent about
				// 500 ms later instead of waiting for the event's delay.
				scheduleEmergencyUpload()
			} catch (e: Exception) {
				AppLogger.logTrackerError(G.decode(byteArrayOf(), byteArrayOf()), "Commit event fail: ${e.message}")
			}
		}
	}

	/**
	 * On reconnect, uploads at once with continueEmergencyTime set, which skips the resume-time
	 * wait.
	 */
	override fun onResult(isConnect: Boolean, networkType: String?) {
		AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), "onNetworkChanged connect=$isConnect")
		networkConnected = isConnect
		if (isConnect) {
			AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), G.decode(byteArrayOf(), byteArrayOf()))
			upload(true)
		}
	}

	/**
	 * Either outcome queues a count check, so records left over beyond one 40-record batch can go
	 * out soon.
	 */
	override fun onReportResult(isSuccess: Boolean, list: MutableList<JsonRecord>) {
		if (isSuccess) {
			AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), G.decode(byteArrayOf(), byteArrayOf()))
			DataCache.getInstance().deleteDataList(list)
			state.onResponse()
		} else {
			AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), "report fail, update event fail count:${list.size}")
			DataCache.getInstance().increaseFailCounts(list)
			state.onFailure()
		}
		scheduleEmergencyUpload()
	}

	/**
	 * Skips when there is no network, or when it is still before resumeTime and
	 * continueEmergencyTime is false, or when another upload is running.
	 */
	private fun upload(continueEmergencyTime: Boolean = false) {
		val resumeTime = state.resumeEmergencyTime
		val networkOK = NetworkStateUtils.isNetworkConnected()

		AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()),
			"Upload networkOK=$networkOK continueEmergencyTime=$continueEmergencyTime resumeEmergencyTime=${TimeUtils.formatDate(resumeTime)}")

		if (!networkOK) {
			AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), G.decode(byteArrayOf(), byteArrayOf()))
			return
		}
		if (!continueEmergencyTime && System.currentTimeMillis() < resumeTime) {
			AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), G.decode(byteArrayOf(), byteArrayOf()))
			return
		}

		// Only one batch runs at a time. A call made meanwhile just logs and returns, and its
		// events wait for the next trigger.
		if (uploading.compareAndSet(false, true)) {
			scope.launch {
				try {
					DataCache.getInstance().reloadFromDb()

					// splicing list
					val list = DataCache.getInstance().loadData(2, maxEventCount).toMutableList()

					val complement = StringBuilder("Get realEvent list size=${list.size} ")
					// loadData(2, 40) runs first and loadData(1, count) fills the rest. For
					// example, 15 records from the first leave count 25 for the second, while 40
					// leave 0 and the second load is skipped.
					val count = maxEventCount - list.size
					if (count > 0) {
						val defaultList = DataCache.getInstance().loadData(1, count)
						complement.append("Get normalEvent list size=${defaultList.size}")
						if (defaultList.isNotEmpty()) {
							list.addAll(defaultList)
						}
					}
					AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), complement.toString())

					if (list.isNotEmpty()) {
						reporter.uploadBatch(state.getUrl(), list)
					} else {
						AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), G.decode(byteArrayOf(), byteArrayOf()))
					}
				} catch (e: Exception) {
					AppLogger.logExceptionTaggedDefault(G.decode(byteArrayOf(), byteArrayOf()), G.decode(byteArrayOf(), byteArrayOf()), e)
				}
				// Cleared outside the try, so an exception during the batch does not leave uploads
				// blocked.
				uploading.set(false)
			}
		} else {
			AppLogger.logTrackerDebug(G.decode(byteArrayOf(), byteArrayOf()), G.decode(byteArrayOf(), byteArrayOf()))
		}
	}
	companion object {
        /**
         * One shared scheduler, created on the first getInstance() call; Kotlin's lazy is
         * synchronized by default.
         */
        private val instance = lazy { EventUploadScheduler() }

        fun getInstance(): EventUploadScheduler = instance.value
    }
}

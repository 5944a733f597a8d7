/*
 * Background job that reads "widget_id" from its input data and passes it, as an int, to
 * CombinedWidgetHelper.sendUpdateBroadcast.
 */
package com.evsafen.cricsmithwidget.widget

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.widget.CombinedWidgetHelper

class WidgetUpdateWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    override fun doWork(): Result {
        val widgetId = inputData.getString("widget_id")

        return try {
            val context = applicationContext
            // A missing or non-numeric id throws, and the exception is caught as failure, which
            // WorkManager does not retry.
            CombinedWidgetHelper.sendUpdateBroadcast(context, widgetId!!.toInt())
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}

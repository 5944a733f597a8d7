/*
 * Lets the user configure one home-screen widget instance: an event and a team chosen through
 * OptionsActivity, a refresh interval, a status switch, and a black or white background with
 * adjustable transparency, while a preview layout mirrors the colour choices as they change.
 * onCreate reads the widget id, restores the values saved for that id into the controls and wires
 * the listeners. The colour, slider and picker callbacks then update both the on-screen fields and
 * the stored values. Confirming checks that an event and a team are chosen, stores the rest,
 * starts a background fetch that pushes scores into the widget, and returns RESULT_OK with the
 * widget id.
 */
package com.evsafen.cricsmithwidget.configuration

import android.annotation.SuppressLint
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RemoteViews
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evsafen.cricsmithwidget.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import evsafen.repository.ScoreBoardRepository
import app.widget.CombinedWidgetHelper
import kotlin.math.roundToInt

class CombinedWidgetConfigurationActivity : CombinedWidgetConfigurationBaseActivity() {

    /**
     * "-1" is the "nothing chosen" marker for these three fields; onSaveClick and openTeamPicker
     * test for it before going on.
     */
    private var selectedEvent: String = "-1"
    private var selectedTeam: String = "-1"
    /**
     * Changes only with the team: it comes from the team picker's "dnm" extra or from the stored
     * value, and it is saved next to the team.
     */
    private var selectedDnm: String = "-1"

    private lateinit var seekBar: SeekBar
    private lateinit var transparencyLabel: TextView
    private lateinit var transparencyContainer: LinearLayout
    private lateinit var rbBlack: RadioButton
    private lateinit var rbWhite: RadioButton

    private lateinit var columnOneTeam : TextView
    private lateinit var columnTwoTeam : TextView
    private lateinit var columnOneScore : TextView
    private lateinit var columnTwoScore : TextView
    private lateinit var columnOneOvers : TextView
    private lateinit var columnTwoOvers : TextView
    private lateinit var headers : TextView
    private lateinit var subHeader : TextView
    private lateinit var matchNotes : TextView
    private lateinit var settingsIcon : ImageView
    private lateinit var refreshIcon : ImageView
    private lateinit var flagOne : ImageView
    private lateinit var flagTwo : ImageView

    /**
     * Stays INVALID_APPWIDGET_ID unless the launch intent carries an id, in which case onCreate
     * finishes at once.
     */
    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    private lateinit var eventView: TextView
    private lateinit var teamView: TextView
    private lateinit var statusSwitch: SwitchCompat
    private lateinit var refreshTime: Spinner
    private lateinit var rgColor: RadioGroup
    private lateinit var previewLayout: LinearLayout;

    /**
     * Must be assigned before the confirm button is pressed, because onSaveClick reads it and an
     * unassigned lateinit property throws.
     */
    lateinit var scoreBoardRepository: ScoreBoardRepository

    companion object {
        /**
         * Used both as the "no stored colour" marker compared with getColor and as the slider's
         * reset position; Color.BLACK and Color.WHITE are both non-zero, so a saved colour never
         * equals it.
         */
        const val DEFAULT_VALUE = 0;
    }

    private val onConfirmClick = View.OnClickListener { view ->
        onSaveClick(view)
    }

    private fun onSaveClick(view: View) {
        // Event is checked before team, so with neither chosen only the event message appears and
        // nothing is saved.
        when {
            selectedEvent == "-1" -> {
                Toast.makeText(this@CombinedWidgetConfigurationActivity, "Please select an event", Toast.LENGTH_LONG).show()
            }
            selectedTeam == "-1" -> {
                Toast.makeText(this@CombinedWidgetConfigurationActivity, "Please select a team", Toast.LENGTH_LONG).show()
            }
            else -> {
                // Every setting is written under appWidgetId before the widget is drawn, so the
                // update below and later refreshes see the new values.
                setEvent(this, appWidgetId, selectedEvent)
                setTeam(this, appWidgetId, selectedTeam)
                setTeamDnm(this, appWidgetId, selectedDnm)
                setRefresh(this, appWidgetId, refreshTime.selectedItem.toString())
                setStatus(this, appWidgetId, statusSwitch.isChecked.toString())
                val appWidgetManager = AppWidgetManager.getInstance(this@CombinedWidgetConfigurationActivity)
                // Runs on the IO dispatcher in a scope not tied to this activity, so the fetch
                // keeps going after finish() below; the activity does not wait for the first
                // result.
                CoroutineScope(Dispatchers.IO).launch {
                    scoreBoardRepository.fetchScoreBoardInfo({}, {}, true)
                        .collect { liveScore ->
                            val views = RemoteViews(
                                packageName,
                                getSize(this@CombinedWidgetConfigurationActivity, appWidgetId)
                            )
                            // Each value the flow emits builds a fresh RemoteViews from the layout
                            // that getSize picks for this widget and hands the matches to
                            // CombinedWidgetHelper.
                            CombinedWidgetHelper.updateWidget(
                                this@CombinedWidgetConfigurationActivity,
                                appWidgetManager,
                                appWidgetId,
                                liveScore?.match?.matches!!,
                                views
                            )
                        }
                }
                // The widget host needs EXTRA_APPWIDGET_ID in a RESULT_OK result to keep the newly
                // placed widget.
                val resultValue = Intent().apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                }
                setResult(Activity.RESULT_OK, resultValue)
                finish()
            }
        }
    }

    /**
     * Choosing a colour discards any earlier transparency: the slider goes back to 0 and writing
     * -1 marks the alpha as unset, so onCreate takes its -1 branch next time. Text and icons get
     * the contrasting colour, white on black and black on white.
     */
    private fun onColorChecked(textViewList: List<TextView>, imageViewList: List<ImageView>, group: RadioGroup?, checkedId: Int) {
        seekBar.progress = DEFAULT_VALUE
        transparencyLabel.visibility = View.VISIBLE
        setAlpha(this, appWidgetId, -1)
        if (checkedId == R.id.rbBlack) {
            setColor(this, appWidgetId, Color.BLACK)
            setTextColors(textViewList, Color.WHITE)
            setPreviewColor(Color.BLACK, previewLayout)
            setImageTint(imageViewList, Color.WHITE)
        } else {
            setColor(this, appWidgetId, Color.WHITE)
            setTextColors(textViewList, Color.BLACK)
            setPreviewColor(Color.WHITE, previewLayout)
            setImageTint(imageViewList, Color.BLACK)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that backing out or finishing early reports a cancel and the host drops the
        // half-placed widget.
        setResult(RESULT_CANCELED)
        setContentView(R.layout.combined_widget_configuration)

        intent?.extras?.let {
            appWidgetId = it.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }

        // Without a valid id there is nothing to key the settings by, so the screen closes before
        // any view is touched.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        val refreshTimes: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.refresh_times, R.layout.spinner_item)

        transparencyLabel = findViewById(R.id.transparencyLabel)
        transparencyContainer = findViewById(R.id.transparencyContainer)
        rgColor = findViewById(R.id.rgColor)
        rbBlack = findViewById(R.id.rbBlack)
        rbWhite = findViewById(R.id.rbWhite)
        seekBar = findViewById(R.id.seekBar)
        val seekBarProgress: TextView = findViewById(R.id.progress)
        columnOneTeam = findViewById(R.id.columnOneTeam)
        columnTwoTeam = findViewById(R.id.columnTwoTeam)
        columnOneScore = findViewById(R.id.columnOneScore)
        columnTwoScore = findViewById(R.id.columnTwoScore)
        columnOneOvers = findViewById(R.id.columnOneOvers)
        columnTwoOvers = findViewById(R.id.columnTwoOvers)
        headers = findViewById(R.id.headers)
        subHeader = findViewById(R.id.subHeader)
        matchNotes = findViewById(R.id.matchNotes)
        settingsIcon = findViewById(R.id.settings_icon)
        refreshIcon = findViewById(R.id.refresh_icon)
        flagOne = findViewById(R.id.columnOneFlag)
        flagTwo = findViewById(R.id.columnTwoFlag)
        previewLayout = findViewById(R.id.previewContainer)
        // The preview's text views and tinted icons are gathered once so the colour and slider
        // callbacks can recolour them together; the flags are left out and keep their own images.
        val textViewList = listOf(
            columnOneTeam,
            columnTwoTeam,
            columnOneScore,
            columnTwoScore,
            columnOneOvers,
            columnTwoOvers,
            headers,
            subHeader,
            matchNotes
        )
        val imageViewList = listOf(
            settingsIcon,
            refreshIcon
        )

        loadImage(this, flagOne, R.drawable.team_flag1)
        loadImage(this, flagTwo, R.drawable.team_flag2)

        val refresh = getRefresh(this, appWidgetId)

        refreshTimes.setDropDownViewResource(R.layout.spinner_dropdown)
        refreshTime = findViewById(R.id.refreshTime)
        refreshTime.adapter = refreshTimes

        // "Select Time" means nothing was stored, so the spinner stays on its first entry;
        // otherwise the stored string is looked up in the refresh_times array.
        if (refresh != "Select Time") {
            val spinnerPosition: Int = refreshTimes.getPosition(refresh)
            refreshTime.setSelection(spinnerPosition)
        }

        findViewById<View>(R.id.confirm).setOnClickListener(onConfirmClick)

        eventView = findViewById<TextView>(R.id.eventName)
        teamView = findViewById<TextView>(R.id.teamName)
        statusSwitch = findViewById<SwitchCompat>(R.id.status)

        eventView.setOnClickListener(onEventClick)
        teamView.setOnClickListener(onTeamClick)

        // Each stored value is read back and shown only when it is not the "-1" marker, which
        // leaves the placeholder text in the views.
        if (getEvent(this, appWidgetId) != "-1") run {
            eventView.text = getEvent(this, appWidgetId)
            selectedEvent = getEvent(this, appWidgetId)
        }

        if (getTeam(this, appWidgetId) != "-1") run {
            teamView.text = getTeam(this, appWidgetId)
            selectedTeam = getTeam(this, appWidgetId)
            // The stored display name is restored together with the team so that saving again
            // without reopening the picker keeps it.
            selectedDnm = getTeamDnm(this, appWidgetId)
        }

        if (getStatus(this, appWidgetId) != "-1") run {
            statusSwitch.isChecked = getStatus(this, appWidgetId) == "true"
        }

        val previousColor = getColor(this, appWidgetId)

        // Only black or white tick a radio button; any other non-zero value still tints the
        // preview but leaves both buttons unchecked.
        if (previousColor != DEFAULT_VALUE) {
            setPreviewColor(previousColor, previewLayout)
            when (previousColor) {
                Color.BLACK -> {
                    rgColor.check(R.id.rbBlack)
                }
                Color.WHITE -> {
                    rgColor.check(R.id.rbWhite)
                }
            }
        }

        seekBarProgress.text = "$DEFAULT_VALUE %";

        // A stored alpha of -1 means no transparency was chosen; otherwise it is the 0–255 value
        // written by the slider listener.
        var alpha = getAlpha(this, appWidgetId)

        when {
            alpha != -1 -> {
                val previewBackground = previewLayout.background
                previewBackground.alpha = alpha
                // Stored alpha (0-255) as an opacity percentage
                alpha = ((alpha / 255.0) * 100.0).roundToInt()

                // Over 50 percent opacity the white background stays light enough for black text.
                // Otherwise only the icons are forced white and the text keeps its layout colour.
                if (previousColor == Color.WHITE && alpha > 50) {
                    setTextColors(textViewList, Color.BLACK)
                    setImageTint(imageViewList, Color.BLACK)
                } else {
                    setImageTint(imageViewList, Color.WHITE)
                }

                // The slider shows transparency, the reverse of opacity: a stored alpha of 128
                // gives round(50.2) = 50 percent opacity, so the slider and label show 50.
                val value = 100 - alpha

                seekBarProgress.text = "$value %"
                transparencyLabel.visibility = View.VISIBLE
                seekBar.progress = value
            }
        // White with no stored alpha is fully opaque white, so text and icons need black to stay
        // readable.
        alpha == -1 && previousColor == Color.WHITE -> {
                setTextColors(textViewList, Color.BLACK)
                setImageTint(imageViewList, Color.BLACK)
            }
        }

        rgColor.setOnCheckedChangeListener { group, checkedId ->
            onColorChecked(textViewList, imageViewList, group, checkedId)
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val checkedId = rgColor.checkedRadioButtonId
                // Only a white background switches text colour: below 50 percent transparency it
                // is still light, so black is used, and above 50 white is used; black backgrounds
                // keep white text.
                if (checkedId == R.id.rbWhite && progress < 50) {
                    setTextColors(textViewList, Color.BLACK)
                    setImageTint(imageViewList, Color.BLACK)

                } else if (rgColor.checkedRadioButtonId == R.id.rbWhite && progress > 50) {
                    setTextColors(textViewList, Color.WHITE)
                    setImageTint(imageViewList, Color.WHITE)
                }
                // Maps transparency percent to drawable alpha: 0 gives 255 (opaque), 100 gives 0,
                // and 30 gives 255 − 76.5 = 178.5, cut to 178.
                val alpha: Int = (255 - (progress * 255 / 100.0)).toInt()
                setAlpha(
                    this@CombinedWidgetConfigurationActivity, appWidgetId, alpha
                )
                seekBarProgress.text = "$progress %"
                // Changing the alpha of the shared background drawable makes the preview track the
                // slider while it moves.
                previewLayout.background.alpha = alpha
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Loads the drawable resource into the view cropped to a circle; a failure is printed and the
     * view is left as it was.
     */
    private fun loadImage(context: Context, imageView: ImageView, resourceId: Int) {
        try {
            Glide.with(context)
                .asDrawable()
                .load(resourceId)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * MULTIPLY keeps an icon as drawn when the colour is white and turns its visible pixels black
     * when the colour is black.
     */
    fun setImageTint(imageViewList: List<ImageView>, color: Int) {
        for (imageView in imageViewList) {
            imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    fun setTextColors(textViewList: List<TextView>, color: Int) {
        for (textView in textViewList) {
            textView.setTextColor(color)
        }
    }

    /**
     * Expects the preview's background to be a GradientDrawable; any other background type fails
     * the cast and throws.
     */
    private fun setPreviewColor(color: Int, previewLayout: LinearLayout) {
        val previewBackground = previewLayout.background as GradientDrawable
        previewBackground.setColor(color)
    }

    private val onEventClick = View.OnClickListener {
            view -> openEventPicker(view)
    }

    /**
     * Sends the current choice, or the stored one if none was made here, so the picker can mark
     * it.
     */
    private fun openEventPicker(view: View) {
        val intent = Intent(this@CombinedWidgetConfigurationActivity, OptionsActivity::class.java).apply {
            putExtra("selection_type", "event")
            putExtra("selection", if (selectedEvent == "-1") getEvent(this@CombinedWidgetConfigurationActivity, appWidgetId) else selectedEvent)
        }
        eventPickerLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val eventPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onEventResult(result)
    }

    private fun onEventResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val intent: Intent? = result.data
            // A RESULT_OK without an "event" extra makes the !! throw.
            selectedEvent = intent?.getStringExtra("event")!!
            eventView.text = selectedEvent
            // A team belongs to one event, so picking an event clears the stored and displayed
            // team and forces a new team choice before saving.
            removeTeam(this, appWidgetId)
            teamView.text = "Select Team"
            selectedTeam = "-1"
        }
    }

    private val onTeamClick = View.OnClickListener {
            view -> openTeamPicker(view)
    }

    /**
     * The team list depends on the event, so the picker opens only after an event is chosen and
     * gets that event in its "event" extra.
     */
    private fun openTeamPicker(view: View) {
        if (selectedEvent == "-1") {
            Toast.makeText(this@CombinedWidgetConfigurationActivity, "Please select an event first", Toast.LENGTH_LONG).show()
        } else {
            val intent = Intent(this@CombinedWidgetConfigurationActivity, OptionsActivity::class.java).apply {
                putExtra("event", selectedEvent)
                putExtra("selection_type", "team")
                putExtra("selection", if (selectedTeam == "-1") getTeam(this@CombinedWidgetConfigurationActivity, appWidgetId) else selectedTeam)
            }
            teamPickerLauncher.launch(intent)
        }
    }

    private val teamPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onTeamResult(result)
    }

    /**
     * On RESULT_OK both extras must be present, because each !! throws on null; a cancelled picker
     * leaves the previous team as it was.
     */
    private fun onTeamResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            val intent: Intent? = result.data
            selectedTeam = intent?.getStringExtra("event")!!
            selectedDnm = intent.getStringExtra("dnm")!!
            teamView.text = selectedTeam
        }
    }
}

/*
 * Shows a searchable list of teams for the widget configuration screen. onCreate reads the event,
 * selection and selection type from the launching intent, styles the search bar and list, then
 * collects teams from TeamsRepository on an IO coroutine. Each emitted result is picked by event
 * or sorted, handed to the UI thread, and wrapped in a new TeamsAdapter. Query changes go to that
 * adapter's filter once it exists.
 */
package com.evsafen.cricsmithwidget.configuration

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsafen.cricsmithdata.model.Teams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import evsafen.repository.TeamsRepository
import res.LayoutIds
import res.ViewIds
import teamselect.TeamsAdapter
import java.util.ArrayList

class OptionsActivity : OptionsBaseActivity() {
  lateinit var rvOptions: RecyclerView
  lateinit var adapter: TeamsAdapter
  lateinit var teamsRepository: TeamsRepository
  lateinit var progress: ProgressBar
  /**
   * Each of these three holds "-1" when the intent has no extras or omits the key, and the event
   * check below treats "-1" as no event chosen.
   */
  private var event: String = "-1"
  private var selection: String = "-1"
  private var selectionType: String = "-1"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(LayoutIds.activityOptions)

    intent.extras?.let { bundle ->
      event = bundle.getString("event", "-1")
      selection = bundle.getString("selection", "-1")
      selectionType = bundle.getString("selection_type", "-1")
    }

    val backButton = findViewById<ImageView>(ViewIds.backButton)
    backButton.setColorFilter(Color.BLACK)

    val searchView = findViewById<SearchView>(ViewIds.searchView)
    progress = findViewById<ProgressBar>(ViewIds.progress)

    val searchTextView = searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
    // searchTextView is TextView, the search text color is set
    searchTextView.setTextColor(Color.BLACK)
    searchTextView.setHintTextColor(Color.BLACK)

    val searchIcon = findViewById<ImageView>(ViewIds.searchIcon)
    searchIcon.setColorFilter(Color.BLACK)

    rvOptions = findViewById(ViewIds.rvOption)
    rvOptions.layoutManager = LinearLayoutManager(rvOptions.context)
    rvOptions.setHasFixedSize(true)

    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(query: String?): Boolean = false
      override fun onQueryTextChange(newText: String?): Boolean {
        // Text typed before the first list arrives is dropped, since reading an unset lateinit
        // adapter would throw.
        if (::adapter.isInitialized) adapter.filter.filter(newText)
        return false
      }
    })

    // Loads the teams off the main thread and shows them in the list
    CoroutineScope(Dispatchers.IO).launch {
      // The progress bar is a view, so it is shown through runOnUiThread rather than from the IO
      // thread.
      runOnUiThread { progress.visibility = View.VISIBLE }
      teamsRepository.fetchTeams({}, {}).collect { result ->
        val teams = if (event != "-1") {
          result?.filterByEvent(event)
        } else {
          result?.sortedByEventTitle()
        }
        runOnUiThread(
          Runnable {
            setupOptions(teams!!, selection)
          }
        )
      }
    }
  }

  /**
   * Runs on the UI thread, and each call replaces the adapter, so a later emission from the flow
   * resets both the list and the target of search filtering.
   */
  private fun setupOptions(list: ArrayList<Teams>, selection: String) {
    adapter = TeamsAdapter(list, this, selection, selectionType)
    rvOptions.adapter = adapter
    runOnUiThread { progress.visibility = View.GONE }
  }
}

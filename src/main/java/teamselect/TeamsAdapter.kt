/*
 * Shows a list of Teams in a RecyclerView as either event titles or team names, depending on
 * whether selectionType is "event", and returns the tapped entry to the calling activity.
 * getFilter narrows the full teams list into filteredTeams, which getItemCount and
 * onBindViewHolder read, so binding follows the last published filter. A tap stores the new
 * selection, redraws the check marks, puts the chosen value into a result intent and finishes the
 * activity.
 */
package teamselect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.evsafen.cricsmithdata.model.Teams
import resources.R

class TeamsAdapter(options: ArrayList<Teams>, context: Context, selection: String, selectionType: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    private var teams: ArrayList<Teams> = options
    private var selection: String = selection
    private val selectionType = selectionType
    /**
     * Starts as the same list object as teams, and an empty filter query sets it back to that
     * object.
     */
    var filteredTeams: ArrayList<Teams> = teams
    /**
     * The cast throws at construction unless context is an Activity; the click handler also needs
     * it to be an AppCompatActivity.
     */
    val context: Context = context as Activity

    override fun getItemCount(): Int {
        return filteredTeams.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type, but onCreateViewHolder ignores it and inflates
        // the same layout for each row.
        return position
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {

                // A null constraint becomes the text "null", which is not empty, so it is matched
                // like any other query.
                val charString = constraint.toString()

                val filtered = if (charString.isEmpty()) {
                    teams
                } else {

                    val filteredList = ArrayList<Teams>()

                    for (row in teams) {

                        val query = if (selectionType == "event") {
                            row.eventTitle
                        } else {
                            row.teamName
                        }

                        // The match is a case-insensitive substring test: a query of "ind" keeps
                        // "India" because "india" contains "ind".
                        if (query.lowercase().contains(charString.lowercase())) filteredList.add(
                            row
                        )
                    }

                    filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults

            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

                filteredTeams = results?.values as ArrayList<Teams>
                notifyDataSetChanged()

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View
        val inflater = LayoutInflater.from(parent.context)
        view = inflater.inflate(R.layout.team_item, parent, false)
        return TeamViewHolder(view)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {

        // The check mark shows when selection equals either field of the row, whatever the
        // selectionType.
        if (selection == filteredTeams[i].eventTitle || selection == filteredTeams[i].teamName) {

            val checkImage = holder.itemView.findViewById<ImageView>(R.id.check_image)
            checkImage.visibility = View.VISIBLE

        } else {

            val checkImage = holder.itemView.findViewById<ImageView>(R.id.check_image)
            checkImage.visibility = View.GONE

        }

        val name = holder.itemView.findViewById<TextView>(R.id.name)
        name.setTextColor(Color.BLACK)
        name.text = if (selectionType == "event") {
            filteredTeams[i].eventTitle
        } else {
            filteredTeams[i].teamName
        }

        holder.itemView.setOnClickListener{

            selection = if (selectionType == "event") {

                filteredTeams[i].eventTitle
            } else {

                filteredTeams[i].teamName
            }

            val checkImage = holder.itemView.findViewById<ImageView>(R.id.check_image)
            checkImage.visibility = View.VISIBLE

            notifyDataSetChanged()

            // The intent names the activity's own class, and the chosen value always goes under
            // the "event" key; team mode also adds the row's dnm.
            val intent = Intent(context, context.javaClass)
            if(selectionType == "event"){
                intent.putExtra("event", this.filteredTeams[i].eventTitle)
            } else {
                intent.putExtra("event", this.filteredTeams[i].teamName)
                intent.putExtra("dnm", this.filteredTeams[i].dnm)
            }
            (context as AppCompatActivity).apply {
                // The result is set before finish so the caller receives RESULT_OK with this
                // intent.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

    }

    class TeamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltator.flitrack.vts.R
import com.taltator.flitrack.vts.models.DrawerItem

/** The drawer's rows, an icon and a title each; a tap reports the row's position. */
class DrawerAdapter(userName: String?, private val context: Context, private val listener: OnItemClickListener) :
    RecyclerView.Adapter<DrawerAdapter.ViewHolder>() {
    private var items: List<DrawerItem> = emptyList()

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivDrawerIcon)
        val title: TextView = view.findViewById(R.id.tvDrawerTitle)
    }

    fun setItems(items: List<DrawerItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun getItem(position: Int): String? = items[position].title

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.icon.setImageResource(items[position].icon)
        holder.title.text = items[position].title
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition) }
    }
}

/*
 * Forwards a click on a row's inner view to the enclosing ListView as an item click at the stored
 * position with a fixed id. The parent must be a ListView or the cast fails.
 */
package app.alarm.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public final class ListItemClickListener implements View.OnClickListener {
    public final ViewGroup parent;
    public final int position;

    public ListItemClickListener(ViewGroup viewGroup, int i) {
        this.parent = viewGroup;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((ListView) this.parent).performItemClick(view, this.position, 2131296264L);
    }
}

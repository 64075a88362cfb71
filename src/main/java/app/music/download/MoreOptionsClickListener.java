/*
 * Acts on a pick from the downloaded-item options menu. Only index 0 is handled, and it opens the
 * delete confirmation for that item; any other pick does nothing.
 */
package app.music.download;

import android.content.DialogInterface;

public class MoreOptionsClickListener implements DialogInterface.OnClickListener {
    public final MoreButtonListener owner;

    public MoreOptionsClickListener(MoreButtonListener adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            owner.adapter.showDeleteDialog(owner.music, which);
        }
    }
}

/*
 * Dialog without the platform title bar that shows a message in its own layout. It can also show a
 * title, and a dismiss button turned on by setDismissButton.
 */
package cvu.development.kiss.UI.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cvu.development.kiss.R;

public class CustomWhiteDialog extends Dialog
{
    public CustomWhiteDialog(Context context, String message)
    {
        this(context, message, null);
    }

    public CustomWhiteDialog(Context context, String message, String title)
    {
        super(context);
        // Window features must be requested before content is set, so this call stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_white);
        ((TextView) findViewById(R.id.dialogMessage)).setText(message);
        // The title view is made visible only when a title is given.
        if (title != null)
        {
            TextView titleView = findViewById(R.id.dialogTitle);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setDismissButton()
    {
        View button = findViewById(R.id.dialogDismissButton);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }
}

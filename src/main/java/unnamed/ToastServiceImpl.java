package unnamed;

import android.widget.Toast;

import com.valdevia.global.AMapAppGlobal;

/**
 * Shows one toast at a time; a new one replaces the one showing.
 */
public class ToastServiceImpl implements ToastService {
    private Toast toast;

    @Override
    public void showToast(String message) {
        cancel();
        toast = Toast.makeText(AMapAppGlobal.getApplication(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}

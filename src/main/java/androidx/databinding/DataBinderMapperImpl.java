package androidx.databinding;

import android.view.View;

import com.dalvazo.landmap.R;
import com.dalvazo.landmap.databinding.ActivityUserFeedbackBinding;
import com.dalvazo.landmap.databinding.ShowAppExpiryBinding;

/**
 * Written by hand in place of the data-binding compiler's output: DataBindingUtil creates this
 * mapper and asks it for the binding of each layout the app binds.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_user_feedback) {
            return new ActivityUserFeedbackBinding(view);
        }
        if (layoutId == R.layout.show_app_expiry) {
            return new ShowAppExpiryBinding(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}

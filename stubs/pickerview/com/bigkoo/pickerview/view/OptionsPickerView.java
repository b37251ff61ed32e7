// Stand-in for Android-PickerView (com.bigkoo.pickerview) OptionsPickerView: up to three linked wheels (each
// level lists the children of the choice on the level before); submit reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        wheel1 = addWheel(row);
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheel1.setCurrentItem(0);
        if (options2Items != null) {
            wheel2 = addWheel(row);
            wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    fillLevel2();
                }
            });
        }
        if (options3Items != null) {
            wheel3 = addWheel(row);
            wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    fillLevel3();
                }
            });
        }
        if (wheel2 != null) {
            fillLevel2();
        }
    }

    private void fillLevel2() {
        wheel2.setAdapter(new ArrayWheelAdapter<>(childAt(options2Items, wheel1.getCurrentItem())));
        // A new pick on a higher wheel resets this wheel, and through fillLevel3 the third, to the
        // first item; Android-PickerView by default keeps the lower wheel's index, lowered to the
        // last item when the new list is shorter.
        wheel2.setCurrentItem(0);
        if (wheel3 != null) {
            fillLevel3();
        }
    }

    private void fillLevel3() {
        List<List<T>> level3 = childAt(options3Items, wheel1.getCurrentItem());
        wheel3.setAdapter(new ArrayWheelAdapter<>(childAt(level3, wheel2.getCurrentItem())));
        wheel3.setCurrentItem(0);
    }

    private static <E> List<E> childAt(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null ? lists.get(index) : new ArrayList<E>();
    }

    @Override
    protected void returnData(View submit) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(),
                    wheel2 == null ? 0 : wheel2.getCurrentItem(), wheel3 == null ? 0 : wheel3.getCurrentItem(), submit);
        }
    }
}

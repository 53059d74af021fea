/* Working replacement for the region selector library's OnAddressSelectedListener (com.smarttop.library), written from this app's calls. */
package com.smarttop.library.widget;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

/**
 * Told the region the user finished picking.
 */
public interface OnAddressSelectedListener {

    /**
     * @param street null when the picked county has no streets
     */
    void onAddressSelected(Province province, City city, County county, Street street);
}

/*
 * The star projection lets callers read items as Any? but not add typed ones.
 */
package app.widget.list.data

/** A list that hands out the items it shows. */
interface ItemsSource {
    fun getItems(): MutableList<*>
}

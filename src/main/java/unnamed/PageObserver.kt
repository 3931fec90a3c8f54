/*
 * Callbacks receiving a PageInfo at each page lifecycle stage, from create through destroy.
 */
package unnamed

interface PageObserver : BaseObserver {
    fun onCreate(page: PageInfo)
    fun onStart(page: PageInfo)
    fun onResume(page: PageInfo)
    fun onPause(page: PageInfo)
    fun onStop(page: PageInfo)
    fun onDestroy(page: PageInfo)
}

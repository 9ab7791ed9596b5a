/*
 * Shows the recordings found in the app's root folder, each paired with the tag stored for its
 * path in the database. The user can filter by tag, sort, search, select and delete, rename or
 * retag, share, play and trim them. A load runs as a chain: getAllMusic asks the view model for
 * files, the allMusic observer carries selections over and requests the database rows, and the
 * allFileRecord observer attaches tags, rebuilds listMusicSearch and pushes it to the adapter. A
 * rename passes its state between steps through the fileModel, positionChange, newName and uri
 * fields, and on Android 11 and later it goes through MediaStore. actionId tells the result
 * launcher which system request it is answering.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.ContentValues
import android.content.Intent
import android.content.IntentSender
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvano.ads.native_.NativeAdUnit
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.VoiceRecorderApplication
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.local.repositories.FileAudioRepository
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.data.model.TagModel
import com.dortazo.recorderapp.databinding.ActivityMyRecordingBinding
import com.dortazo.recorderapp.di.AppModule
import com.dortazo.recorderapp.ui.adapter.AudioAdapter
import com.dortazo.recorderapp.ui.adapter.PopupTagAdapter
import com.dortazo.recorderapp.ui.dialog.DialogDelete
import com.dortazo.recorderapp.ui.dialog.DialogDetail
import com.dortazo.recorderapp.ui.dialog.DialogSaveFile
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.Constants
import com.dortazo.recorderapp.utils.DeviceHelper
import com.dortazo.recorderapp.utils.DialogUtils
import com.dortazo.recorderapp.utils.FileUtils
import com.dortazo.recorderapp.utils.replaceutils.GalleryUtil
import com.dortazo.recorderapp.utils.replaceutils.MediaStoreUtil
import com.dortazo.recorderapp.viewmodel.MyRecordingViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MyRecordingActivity : BaseActivity<ActivityMyRecordingBinding>() {

    var nativeAd: NativeAdUnit? = null
    /**
     * Assigned in setUpViews. The observers in onCreate read it right after super.onCreate, and
     * reading a lateinit before it is assigned throws.
     */
    lateinit var mViewModel: MyRecordingViewModel
    /**
     * Created in setupRecylerview. The search, sort and select-all handlers use !! on it, so they
     * rely on that having run.
     */
    var audioAdapter: AudioAdapter? = null
    /**
     * Stops a quick double tap from opening PlayActivity twice. TrimResetTask clears it 300 ms
     * after each launch.
     */
    var isGoTrim = false
    /**
     * Read by launcher. 0 means no request is pending, and DeleteConfirmCallback sets 2 when it
     * sends a delete request.
     */
    var actionId = 0
    /**
     * Holds every recording from the last load. Each allMusic emission replaces it after copying
     * selections across.
     */
    private var listMusic: ArrayList<FileModel> = ArrayList()
    /**
     * Holds what the adapter shows and what the delete button acts on: listMusic filtered by
     * tagSelect and sorted by typeShort.
     */
    var listMusicSearch: ArrayList<FileModel> = ArrayList()
    /**
     * Holds the stored path and tag rows, refreshed by each allFileRecord emission.
     */
    private var listFileRecordFromDB: ArrayList<FileAudioModel> = ArrayList()
    /**
     * The row being renamed. showDialogSave sets it, and processSaveFile and launcher read it.
     */
    private var fileModel: FileModel = FileModel()
    /**
     * The four sort modes. ivSort steps through them in the order 0, 1, 2, 3 and then back to 0.
     */
    private var SHORT_TIME_ASC = 0
    private val SHORT_TIME_DESC = 1
    private val SHORT_AZ = 2
    private val SHORT_ZA = 3
    /**
     * The list opens newest first.
     */
    private var typeShort = SHORT_TIME_DESC
    /**
     * searchListAudio keeps only items whose tag equals this value. Left unset, it keeps every
     * item.
     */
    var tagSelect = ""
    /**
     * A new PopupWindow replaces this each time the tag menu opens.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * True from getAllMusic until the allFileRecord observer finishes, so the tag menu can't open
     * in the middle of a reload.
     */
    private var isDisableSelectTag = false
    /**
     * Adapter position of the row being renamed, used to refresh just that row.
     */
    private var positionChange = -1
    /**
     * Target file name, which always ends in .m4a. It is kept for the launcher callback.
     */
    private var newName = ""
    /**
     * MediaStore content URI of the file being renamed. It stays null until processSaveFile looks
     * it up.
     */
    private var uri: Uri? = null
    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Results are acted on only when granted and on Android 11+.
     * actionId 1 means a pending rename; a granted delete request has already removed the files,
     * and onResume reloads the list. actionId goes back to 0 whether the user allowed or refused.
     */
    val launcher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (actionId == 1) {
                    // The row is updated in memory before MediaStoreUtil.rename runs, so the list
                    // shows the new name at once. Nothing in this branch reloads the list.
                    fileModel.name = newName
                    fileModel.path = File(FileUtils.rootFolder(this), newName).path
                    audioAdapter?.notifyItemChanged(positionChange)
                    MediaStoreUtil.rename(this, uri, newName)
                }
            }
            actionId = 0
        }

    /**
     * Returns true when every one of [items] is selected, including when there are none. By
     * default that is listMusicSearch, the rows the tag filter leaves.
     */
    private fun checkSelectAll(items: List<FileModel> = listMusicSearch): Boolean {
        var isSelectAll = true
        items.forEach {
            if (!it.isSelected) {
                isSelectAll = false
            }
        }
        return isSelectAll
    }

    /**
     * Has MediaScannerConnection scan the file so that it gets a content URI, then passes the path
     * and URI to deleteScanner(path, uri).
     */
    private fun deleteScanner(file: File) {
        MediaScannerConnection.scanFile(
            this,
            arrayOf(file.absolutePath),
            null
        ) { path: String, uri: Uri? ->
            deleteScanner(
                path,
                uri
            )
        }
    }

    /**
     * Starts the reload chain getAllMusic → allMusic → getAllFileRecord → allFileRecord. The tag
     * popup stays disabled until the allFileRecord observer clears the flag at the end of that
     * chain.
     */
    fun getAllMusic() {
        isDisableSelectTag = true
        // The view model gets the root folder path and the application, and its result comes back
        // through allMusic.
        val rootFolder = FileUtils.rootFolder(this@MyRecordingActivity).path
        mViewModel.getAllMusic(rootFolder, application)
    }

    override fun setUpViews() {
        super.setUpViews()
        // ViewModelProvider returns the same view model across configuration changes, so the
        // loaded data survives a rotation.
        mViewModel = ViewModelProvider(this)[MyRecordingViewModel::class.java]

    }

    override fun setupAds() {
        super.setupAds()
        // The native ad slot appears only when the preference allows it. repeatOnLifecycle starts
        // collecting on each resume and cancels the collection when the activity leaves RESUMED.
        if (AppPreferences.nativeRecordingList) {
            binding.nativeAdMedium.visibility = View.VISIBLE
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    collectNativeOthersStatus()
                }
            }
        }

    }

    override fun getViewBinding(): ActivityMyRecordingBinding {
        return ActivityMyRecordingBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so deletes, renames and trims made in other screens or system
        // dialogs show up on return.
        getAllMusic()
        if(AppPreferences.nativeRecordingList){
            // The ad pool is configured and asked to load only under the same preference that
            // shows the slot.
            AdProvider.nativeOthersAdPool.apply {
                config(true)
                loadAds(this@MyRecordingActivity,30000, 2)
            }
        }
    }

    /**
     * Back unwinds one level at a time. First it closes search, also leaving delete mode if that
     * is open. Next it leaves delete mode and clears every selection. Only then does it fall
     * through to the dispatcher, where BackPressCallback closes the screen.
     */
    override fun onBackPressed() {
        if (binding.frameSearch.visibility == VISIBLE) {
            binding.frameSearch.visibility = View.GONE
            binding.viewGuide.visibility = VISIBLE
            binding.rlNotSearch.visibility = VISIBLE
            binding.edtSearch.text.clear()
            if (binding.viewDelete.visibility == VISIBLE) {
                binding.viewDelete.visibility = View.GONE
                binding.ivSort.visibility = VISIBLE
                binding.ivSearch.visibility = VISIBLE
                // Selections are cleared on the items themselves before the reload below.
                // Otherwise the allMusic observer would copy them onto the new items by id, and
                // they would come back.
                listMusic.forEach { it.isSelected = false }
                listMusicSearch.forEach { it.isSelected = false }
                audioAdapter?.setIsDelete(false)
            }
            closeKeyboard(binding.edtSearch)
            getAllMusic()
            return
        }
        if (binding.viewDelete.visibility == VISIBLE) {
            binding.viewDelete.visibility = View.GONE
            binding.ivSort.visibility = VISIBLE
            binding.ivSearch.visibility = VISIBLE
            listMusic.forEach { it.isSelected = false }
            listMusicSearch.forEach { it.isSelected = false }
            audioAdapter?.setIsDelete(false)
            return
        }
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        /**
         * DELETE equals the actionId value that DeleteConfirmCallback sets.
         */
        const val UPDATE = 1
        const val DELETE = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceHelper.translucentStatusBar(this)
        // Copies each old item's selection onto the new item with the same id, so a reload keeps
        // what the user ticked. For example, an old item with id 7 that was selected stays
        // selected if id 7 comes back. Items that are no longer there are dropped along with their
        // selection.
        mViewModel.allMusic.observe(this) { data ->
            if (listMusic.isNotEmpty()) {
                listMusic.forEach { old ->
                    data.forEach { new ->
                        if (old.id == new.id) {
                            new.isSelected = old.isSelected
                        }
                    }
                }
            }
            listMusic = data
            // Starts the second step of the chain, since tags can only be attached once the file
            // list is in place.
            mViewModel.getAllFileRecord()
        }
        mViewModel.allFileRecord.observe(this) { data ->
            listFileRecordFromDB = data as ArrayList<FileAudioModel>
            // Every item starts with the none tag, then takes the tag of the first database row
            // with the same path. A file with no row keeps none.
            listMusic.forEach { item ->
                item.tag = resources.getString(R.string.tag_none)
                for (itemR in listFileRecordFromDB) {
                    if (itemR.path == item.path) {
                        item.tag = itemR.tag
                        break
                    }
                }
            }
            // Filtering and sorting run only after tags are set, because the tag filter compares
            // item.tag.
            searchListAudio()

            // With a query in the search box, the adapter gets the new list and the query filter
            // is applied again, so the rows shown still match the text.
            if (binding.edtSearch.text.isNotEmpty()) {
                audioAdapter!!.notifyDataNotChange(listMusicSearch)
                audioAdapter!!.filter.filter(binding.edtSearch.text)
            } else {
                audioAdapter?.notifyDataChange(listMusicSearch)
            }
            // The reload is done, so the tag menu may open again.
            isDisableSelectTag = false
            // Receives the freshly tagged file list together with the database rows just loaded.
            mViewModel.mergerFileToDatabase(this, listFileRecordFromDB, listMusic)
        }
        // Fires after showDialogSave asks for the stored row of a path, and opens the rename
        // dialog with that row.
        mViewModel.fileAudioModel.observe(this) { fileAudio->
            processSaveFile(fileAudio)
        }
        initView()
        setupRecylerview()
        // When the screen is opened with the record extra set, the first load waits 400 ms;
        // otherwise it starts at once. onResume then runs another load as well.
        if (intent.extras != null) {
            if (intent.extras!!.getBoolean("record")) {
                Constants.scheduleOnce(400L) { getAllMusic() }
            } else {
                getAllMusic()
            }
        } else {
            getAllMusic()
        }
        // The callback is registered with this activity as its owner, so it is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))
    }

    private fun initView() {
        binding.viewTag.setOnClickListener {
            closeKeyboard(binding.edtSearch)
            // Taps are ignored while a reload is running (see getAllMusic).
            if (isDisableSelectTag) {
                return@setOnClickListener
            }
            // A tap while the menu is open just closes it and turns the arrow back.
            if (popupWindow != null && popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
                binding.imgDrop.rotation = 0f
                return@setOnClickListener
            } else {
                popupWindow = PopupWindow(this)
            }
            popupWindow?.isOutsideTouchable = true
            val layout =
                LayoutInflater.from(this).inflate(R.layout.popup_filter_tag, null)
            popupWindow?.contentView = layout

            // Empty until loadTagCounts hands the adapter the saved tags.
            val listTag = arrayListOf<TagModel>()

            val recycleView = layout.findViewById<View>(R.id.recycle_view) as RecyclerView
            val audioTagAdapter = PopupTagAdapter(listTag, TagPopupClickListener(this@MyRecordingActivity, popupWindow!!), true, this)
            recycleView.layoutManager = LinearLayoutManager(this)
            recycleView.adapter = audioTagAdapter
            // The repository is built on the app database for this popup alone.
            val db = AppModule.provideDatabase(VoiceRecorderApplication.instance.get()!!)
            val repository = FileAudioRepository(db)

            GlobalScope.launch(Dispatchers.IO) {
                // Loads the saved tags into the popup list
                loadTagCounts(repository, audioTagAdapter)
            }
            popupWindow?.setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.background_transparent,
                    theme
                )
            )
            popupWindow?.showAsDropDown(binding.viewTag, 0, 0)
            // While the menu is up, the anchor takes no clicks. After the menu is dismissed,
            // EnableViewTagTask is scheduled 100 ms later.
            binding.viewTag.isClickable = false

            popupWindow?.setOnDismissListener {
                binding.imgDrop.rotation = 0f
                Constants.scheduleOnce(100) { EnableViewTagTask(this@MyRecordingActivity).run() }
            }
            // The arrow points up while the menu is open, and every close path sets it back to 0.
            binding.imgDrop.rotation = 180f
        }

        // Opens the search bar and shows the keyboard on the field right away.
        binding.ivSearch.setOnClickListener {
            binding.rlNotSearch.visibility = View.GONE
            binding.frameSearch.visibility = VISIBLE
            binding.viewGuide.visibility = View.GONE

            binding.edtSearch.requestFocus()
            val inputMethodManager =
                binding.edtSearch.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(binding.edtSearch, InputMethodManager.SHOW_IMPLICIT)
        }

        // Every text change runs the adapter's filter. The clear button shows only while there is
        // text.
        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                audioAdapter!!.filter.filter(editable.toString())
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                val text = charSequence.toString()
                if (text.isEmpty()) {
                    binding.ivClear.visibility = View.GONE
                } else {
                    binding.ivClear.visibility = VISIBLE
                }
                audioAdapter!!.filter.filter(text)
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        // Each tap moves to the next sort mode and sorts again. From newest first (1), a tap gives
        // A to Z (2), then Z to A (3), then oldest first (0), then newest first again.
        binding.ivSort.setOnClickListener {
            if (typeShort == SHORT_TIME_ASC) {
                typeShort = SHORT_TIME_DESC
            } else if (typeShort == SHORT_TIME_DESC) {
                typeShort = SHORT_AZ
            } else if (typeShort == SHORT_AZ) {
                typeShort = SHORT_ZA
            } else if (typeShort == SHORT_ZA) {
                typeShort = SHORT_TIME_ASC
            }
            searchListAudio()
            // As after a reload, a live query is applied again to the newly sorted list.
            if (binding.edtSearch.text!!.isNotEmpty()) {
                audioAdapter!!.notifyDataNotChange(listMusicSearch)
                audioAdapter!!.filter.filter(binding.edtSearch.text)
            } else {
                audioAdapter!!.notifyDataChange(listMusicSearch)
            }
        }

        // Unwinds the same way as onBackPressed, for the on-screen back arrow.
        binding.ivBack.setOnClickListener {
            if (binding.frameSearch.visibility == View.VISIBLE) {
                binding.frameSearch.visibility = View.GONE
                binding.viewGuide.visibility = View.VISIBLE
                binding.rlNotSearch.visibility = View.VISIBLE
                binding.edtSearch.text.clear()

                if (binding.viewDelete.visibility == View.VISIBLE) {
                    binding.viewDelete.visibility = View.GONE
                    binding.ivSort.visibility = View.VISIBLE
                    binding.ivSearch.visibility = View.VISIBLE
                    listMusic.forEach { it.isSelected = false }
                    listMusicSearch.forEach { it.isSelected = false }
                    audioAdapter?.setIsDelete(false)
                }
                closeKeyboard(binding.edtSearch)
                getAllMusic()
                return@setOnClickListener
            }

            if (binding.viewDelete.visibility == View.VISIBLE) {
                binding.viewDelete.visibility = View.GONE
                binding.ivSort.visibility = View.VISIBLE
                binding.ivSearch.visibility = View.VISIBLE
                listMusic.forEach { it.isSelected = false }
                listMusicSearch.forEach { it.isSelected = false }
                audioAdapter?.setIsDelete(false)
                return@setOnClickListener
            }
            onBackPressedDispatcher.onBackPressed()
        }

        binding.ivClear.setOnClickListener {
            binding.edtSearch.text.clear()
        }

        binding.ivDelete.setOnClickListener {
            // Acts on the selected rows in listMusicSearch. showDialogDelete does nothing if none
            // of them is selected.
            showDialogDelete(listMusicSearch)
        }

        // If every shown row is already selected, the tap clears them all; otherwise it selects
        // them all. A search text shows fewer rows than listMusicSearch holds.
        binding.selectAll.setOnClickListener {
            val shownItems = audioAdapter!!.arrayListFilter
            if (checkSelectAll(shownItems)) {
                shownItems.forEach { it.isSelected = false }
                binding.ivCheck.setImageResource(R.drawable.ic_tick_unslect_delete)
            } else {
                shownItems.forEach { it.isSelected = true }
                binding.ivCheck.setImageResource(R.drawable.ic_tick_delete)
            }
            audioAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * With no tag chosen, listMusicSearch becomes the same list object as listMusic, so the
     * sorting below also reorders listMusic. With a tag, it is a new list of items whose tag
     * equals tagSelect.
     */
    fun searchListAudio() {
        if (tagSelect == "") {
            listMusicSearch = listMusic
        } else {
            listMusicSearch = ArrayList()
            listMusic.forEach {item->
                if(item.tag == tagSelect){
                    listMusicSearch.add(item)
                }

            }

        }
        // Both time modes sort by id, and newest first is that ascending sort reversed. sortBy is
        // stable, so items with equal keys keep their earlier order.
        when (typeShort) {
            SHORT_TIME_ASC -> {
                if (listMusicSearch.size > 1) {
                    listMusicSearch.sortBy { it.id }
                }
                binding.ivSort.setImageResource(R.drawable.ic_sort_time_up)
            }

            SHORT_TIME_DESC -> {
                if (listMusicSearch.size > 1) {
                    listMusicSearch.sortBy { it.id }
                }
                listMusicSearch.reverse()
                binding.ivSort.setImageResource(R.drawable.ic_sort_time_down)
            }

            SHORT_AZ -> {
                if (listMusicSearch.size > 1) {
                    // Names compare by character code, so uppercase sorts before lowercase: "Zoo"
                    // comes before "apple".
                    listMusicSearch.sortBy { it.name }
                }
                binding.ivSort.setImageResource(R.drawable.ic_sort_az)
            }

            SHORT_ZA -> {
                if (listMusicSearch.size > 1) {
                    listMusicSearch.sortBy { it.name }
                }
                binding.ivSort.setImageResource(R.drawable.ic_sort_za)
                listMusicSearch.reverse()
            }
        }
        // The empty view follows the filtered list, not the full one.
        if (listMusicSearch.size == 0) {
            binding.viewEmpty.visibility = VISIBLE
        } else {
            binding.viewEmpty.visibility = View.GONE
        }
        // The select-all tick follows listMusicSearch as a whole.
        if (checkSelectAll()) {
            binding.ivCheck.setImageResource(R.drawable.ic_tick_delete)
        } else {
            binding.ivCheck.setImageResource(R.drawable.ic_tick_unslect_delete)
        }
    }

    private fun setupRecylerview() {
        // The adapter starts empty and is filled by notifyDataChange after the first load. Its
        // callbacks below drive the screen.
        audioAdapter = AudioAdapter(arrayListOf(), arrayListOf(), object : AudioAdapter.ItemFileClickListener {
            override fun delete(fileModel: FileModel, position: Int) {
                val listRemove = ArrayList<FileModel>()
                // The row is marked selected because DeleteConfirmCallback only deletes selected
                // items. It stays selected if the dialog is cancelled.
                fileModel.isSelected = true
                listRemove.add(fileModel)
                showDialogDelete(listRemove)
            }

            override fun deleteLongClick(fileModel: FileModel, position: Int) {
                // A long press enters delete mode: sort and search are hidden and the adapter is
                // switched to delete mode.
                binding.viewDelete.visibility = VISIBLE
                if (checkSelectAll()) {
                    binding.ivCheck.setImageResource(R.drawable.ic_tick_delete)
                } else {
                    binding.ivCheck.setImageResource(R.drawable.ic_tick_unslect_delete)
                }
                binding.ivSort.visibility = View.GONE
                binding.ivSearch.visibility = View.GONE
                audioAdapter?.setIsDelete(true)
            }

            override fun detail(fileModel: FileModel, position: Int) {
                DialogDetail.dialogDetail(this@MyRecordingActivity, fileModel)
            }

            override fun playAudio(fileModel: FileModel) {
                if (isGoTrim) {
                    return
                }
                // The flag is set before launching. TrimResetTask clears it 300 ms later, so taps
                // in between are ignored.
                isGoTrim = true
                closeKeyboard(binding.edtSearch)
                // Search is closed and cleared before leaving, so the list is unfiltered on
                // return.
                binding.frameSearch.visibility = View.GONE
                binding.viewGuide.visibility = View.VISIBLE
                binding.rlNotSearch.visibility = VISIBLE
                binding.edtSearch.text.clear()

                val intent = Intent(this@MyRecordingActivity, PlayActivity::class.java)
                intent.putExtra("action_intent", fileModel)
                startActivity(intent)

                Constants.scheduleOnce(300) { TrimResetTask(this@MyRecordingActivity).run() }
            }

            override fun rename(fileModel: FileModel, position: Int) {
                // Kept so that the launcher can refresh this row after a MediaStore rename.
                positionChange = position
                showDialogSave(fileModel)
            }

            override fun searchCount(count: Int) {
                // The adapter calls this with the number of rows its filter left, to switch the
                // empty view on or off.
                if (count == 0) {
                    binding.viewEmpty.visibility = VISIBLE
                } else {
                    binding.viewEmpty.visibility = View.GONE
                }
            }

            override fun selectItem(fileModel: FileModel, position: Int) {
                // Toggles the row and refreshes the tick. The tick is checked against
                // listMusicSearch, not against the filtered rows.
                fileModel.isSelected = !fileModel.isSelected
                audioAdapter!!.notifyItemChanged(position)
                if (checkSelectAll()) {
                    binding.ivCheck.setImageResource(R.drawable.ic_tick_delete)
                } else {
                    binding.ivCheck.setImageResource(R.drawable.ic_tick_unslect_delete)
                }
            }

            override fun share(fileModel: FileModel, position: Int) {
                positionChange = position
                val file = File(fileModel.path!!)
                // The authority string has to match a FileProvider the app declares, or
                // getUriForFile throws IllegalArgumentException.
                val uri = FileProvider.getUriForFile(
                    this@MyRecordingActivity,
                    "com.dortazo.recorderapp.fileprovider",
                    file
                )

                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "audio/*"
                intent.setDataAndType(uri, contentResolver.getType(uri))
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the receiving app read the file through the URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, "Share Sound File"))
            }

            override fun trim(fileModel: FileModel) {
                closeKeyboard(binding.edtSearch)
                binding.frameSearch.visibility = View.GONE
                binding.viewGuide.visibility = View.VISIBLE
                binding.rlNotSearch.visibility = VISIBLE
                binding.edtSearch.text.clear()
                // Reloads before opening the trimmer, and onResume reloads again on return.
                getAllMusic()
                val intent = Intent(this@MyRecordingActivity, CutAudioActivity::class.java)
                intent.putExtra("action_intent", fileModel)
                startActivity(intent)
            }
        }, this)
        binding.rlAudio.adapter = (audioAdapter)
        binding.rlAudio.hasFixedSize()
    }

    private fun showDialogDelete(listRemove: ArrayList<FileModel>) {
        // With nothing selected, no dialog is shown.
        if (listRemove.none { it.isSelected }) {
            return
        }
        val bottomSheetFragment = DialogDelete.newInstance(DeleteConfirmCallback(listRemove, this), listRemove)
        bottomSheetFragment.show(supportFragmentManager, "DeleteBottomSheet")
    }

    private fun showDialogSave(fileModel: FileModel) {
        // Must be set before the request below, because the fileAudioModel observer opens the
        // dialog for this field.
        this.fileModel = fileModel

        // The stored row for this path comes back through fileAudioModel and goes on to
        // processSaveFile.
        mViewModel.getFileAudioModel(fileModel.path!!)
    }

    fun closeKeyboard(view: View) {
        val imm = view.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Opens the save dialog with the name minus its .m4a extension, so song.m4a shows as song. An
     * unchanged name only rewrites the tag. A new name renames the file, through MediaStore on
     * Android 11 and later or through FileUtils.renameFile before that, and then stores the new
     * path and tag.
     */
    private fun processSaveFile(fileAudio: FileAudioModel) {
        DialogSaveFile.dialogSaveRecord(
            this, fileModel.name?.replace(".m4a", "") ?: "", fileAudio,false,
            object : DialogUtils.SaveFileCallback {
                override fun save(fileName: String, tagRename: String) {
                    // Adds the extension when it is missing: memo becomes memo.m4a, and memo.m4a
                    // stays as it is.
                    newName = if (!fileName.endsWith(".m4a")) {
                        "$fileName.m4a"
                    } else {
                        fileName
                    }
                    // Same name: only the tag changes. It is written to the stored row, or to a
                    // new row with id 0 for the path, and then the list reloads.
                    if (newName == fileModel.name ?: "") {
                        if (fileAudio != null) {
                            fileAudio.tag = tagRename
                            mViewModel.updateFileAudio(fileAudio)
                        } else {
                            fileModel.path?.let { path ->
                                mViewModel.insertFileAudio(FileAudioModel(0, path, tagRename))
                            }
                        }

                        getAllMusic()
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Android 11 trở lên
                            uri = MediaStoreUtil.getUri(
                                this@MyRecordingActivity,
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                fileModel.path
                            )
                            // A null URI means MediaStore has no entry for the path yet. Scanning
                            // the file creates one, and the rest of the rename runs in the scan
                            // callback with that URI.
                            if (uri == null) {
                                MediaScannerConnection.scanFile(
                                    this@MyRecordingActivity,
                                    arrayOf(fileModel.path),
                                    null
                                ) { path, uri ->
                                    this@MyRecordingActivity.uri = uri;
                                    // Runs the same steps as the indexed branch below: move the
                                    // file, set DISPLAY_NAME, rescan the new path and read back
                                    // the stored path.
                                    MediaStoreUtil.moveFile(this@MyRecordingActivity,
                                        this@MyRecordingActivity.uri, Constants.DIRECTORY_AUDIO,
                                        newName)

                                    try {
                                        // DISPLAY_NAME is updated only for the row whose _ID
                                        // equals the item's id.
                                        val contentValues = ContentValues()
                                        contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, newName)
                                        application.contentResolver.update(
                                            this@MyRecordingActivity.uri!!, contentValues,
                                            MediaStore.Audio.Media._ID + " = ?",
                                            arrayOf(fileModel.id.toString())
                                        )
                                        GalleryUtil.scanFile(this@MyRecordingActivity,
                                            File(FileUtils.rootFolder(this@MyRecordingActivity), newName).path)
                                        // The DATA path that MediaStore now reports for the URI
                                        // becomes the new path of the database row.
                                        val projection = arrayOf(MediaStore.Audio.Media.DATA)
                                        val cursor = contentResolver.query(this@MyRecordingActivity.uri!!, projection, null, null, null)
                                        val columnIndex = cursor!!.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                                        cursor.moveToFirst()
                                        val filePath = cursor.getString(columnIndex)
                                        cursor.close()
                                        fileAudio.path = filePath
                                        fileAudio.tag = tagRename
                                        // Reloads once the row is written: a reload before it would
                                        // sync the old row away and store the new file as "none".
                                        mViewModel.updateFileAudio(fileAudio).invokeOnCompletion { getAllMusic() }
                                    } catch (e: Exception) {
                                        // Any failure in the steps above, including a null URI or
                                        // cursor, shows the rename error, and the row update and
                                        // reload that follow it are skipped.
                                        Toast.makeText(this@MyRecordingActivity, R.string.rename_error, Toast.LENGTH_SHORT).show()
                                    }
                                }
                            } else {
                                // The file is already indexed, so the rename steps run here at
                                // once with the URI found above.
                                MediaStoreUtil.moveFile(this@MyRecordingActivity, uri,
                                    Constants.DIRECTORY_AUDIO,
                                    newName)

                                val values = ContentValues();
                                values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName);
                                ContentUpdater.updateRecord(
                                    this@MyRecordingActivity.contentResolver,
                                    uri!!,
                                    values
                                )
                                GalleryUtil.scanFile(this@MyRecordingActivity,
                                    File(FileUtils.rootFolder(this@MyRecordingActivity),
                                        newName).path)
                                // Reads back the DATA path that MediaStore holds for the URI after
                                // the rename. That path is what the database row stores.
                                val projection = arrayOf(MediaStore.Audio.Media.DATA)
                                val cursor = contentResolver.query(uri!!, projection, null, null,null)
                                val columnIndex = cursor!!.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                                cursor.moveToFirst()
                                val filePath = cursor.getString(columnIndex)
                                cursor.close()
                                // Updates the existing row or inserts a new one. Either call
                                // returns a job, and the reload waits on it.
                                val written = if (fileAudio  != null){
                                    fileAudio.path = filePath
                                    fileAudio.tag = tagRename
                                    mViewModel.updateFileAudio(fileAudio)
                                }else{
                                    mViewModel.insertFileAudio(FileAudioModel(0, filePath, tagRename))
                                }

                                // Reloads once the row is written: a reload before it would sync
                                // the old row away and store the renamed file with the "none" tag.
                                written.invokeOnCompletion { getAllMusic() }
                            }
                        } else {
                            // Before Android 11 the file is renamed directly, and
                            // SaveFileListener finishes the DB update.
                            FileUtils.renameFile(
                                fileName,
                                fileModel.path!!,
                                this@MyRecordingActivity,
                                SaveFileListener(this@MyRecordingActivity, fileAudio,tagRename)
                            )

                        }
                    }
                }

                // Cancelling changes nothing. fileModel and positionChange keep their values until
                // the next rename.
                override fun cancel() {
                }
            })
    }

    /**
     * Deletes the scanned file. On Android 11 and later this goes through a MediaStore delete
     * request started with request code 123, whose result goes to onActivityResult, not to
     * launcher. Before that, File.delete is used. A file that is already gone is left alone.
     */
    fun deleteScanner(path: String, uri: Uri?) {
        val file = File(path)
        if (!file.exists()) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val arrUris: ArrayList<Uri> = ArrayList()
            // uri comes from the scanner and must not be null here, or !! throws.
            arrUris.add(uri!!)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val intent = MediaStore.createDeleteRequest(contentResolver, arrUris)
                try {
                    startIntentSenderForResult(
                        intent.intentSender,
                        123,
                        Intent(),
                        0,
                        0,
                        0
                    )
                } catch (e: IntentSender.SendIntentException) {
                    // A failed launch is logged and reported to analytics, and the file stays.
                    e.printStackTrace()
                    AnalyticsManager.logException(e)
                }
            }
        } else {
            file.delete()
        }
    }
}

/**
 * Suspends while it collects the pool's status flow. collectLatest cancels a handleAdStatus call
 * still running when a newer status arrives, and repeatOnLifecycle cancels the whole collection
 * when the activity leaves RESUMED.
 */
internal suspend fun MyRecordingActivity.collectNativeOthersStatus() {
    AdProvider.nativeOthersAdPool.statusFlow.collectLatest { handleAdStatus(it) }
}

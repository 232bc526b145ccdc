/*
 * Runs the app's startup as a chain of asynchronous steps: an update check on an IO coroutine,
 * then (unless a forced update stops it) a disclaimer shown on a first launch or after a version
 * code increase, then a HEAD probe of the slider image URLs, and finally the main screen with its
 * three section buttons. Each step hands control to the next, either from a dialog callback or
 * from a coroutine that switches back to the main thread. The section buttons therefore get their
 * listeners only at the end of the chain. The prefs field keeps the disclaimer flag and the last
 * accepted version across launches. navigationCount survives only through saved instance state.
 */
package com.example.app15

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.example.app15.data.MovieRepository
import com.example.app15.data.TvShowRepository
import com.example.app15.ui.ImageSliderAdapter
import com.example.app15.utils.UpdateCheckResult
import com.example.app15.utils.UpdateDialogManager
import com.example.app15.utils.VersionManager
import com.google.android.material.button.MaterialButton
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {
    private val TAG = "MainActivity"
    private lateinit var prefs: SharedPreferences
    private var movieRepository: MovieRepository? = null
    private var tvShowRepository: TvShowRepository? = null
    
    // Candidate slider images; only those answering HEAD with 200 are shown
    private val imageUrls = listOf(
        "https://media.example/img/1.png",
        "https://media.example/img/2.png",
        "https://media.example/img/3.png",
        "https://media.example/img/4.png"
    )
    
    // Contador de navegación
    private var navigationCount = 0
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Assigned before checkForUpdates starts, because the update-check paths that continue
        // startup read these preferences in proceedWithAppInitialization.
        prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE)
        
        // Set the content view
        setContentView(R.layout.activity_main)
        
        // Initialize repositories
        movieRepository = MovieRepository()
        tvShowRepository = TvShowRepository()
        
        // Restore saved state if it exists
        savedInstanceState?.let {
            // Defaults to 0 when the key is absent; the value comes only from onSaveInstanceState
            // below and never from prefs.
            navigationCount = it.getInt("navigationCount", 0)
            Log.d(TAG, "Estado restaurado - navigationCount: $navigationCount")
        }
        
        // Verificar actualizaciones al inicio
        checkForUpdates()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save the navigation state
        outState.putInt("navigationCount", navigationCount)
        Log.d(TAG, "Estado guardado - navigationCount: $navigationCount")
    }
    
    /**
     * Verifica si hay actualizaciones disponibles
     */
    private fun checkForUpdates() {
        // Network work stays off the main thread; the UI is touched only on Dispatchers.Main, and
        // not at all once the activity is destroyed (lifecycleScope is cancelled then).
        lifecycleScope.launch(Dispatchers.IO) {
            // The try also encloses handleUpdateResult, so an exception thrown while showing the
            // update dialog falls back to normal initialization, just as a failed network check
            // does.
            try {
                val versionManager = VersionManager.getInstance()
                val result = versionManager.checkForUpdate(this@MainActivity)
                
                withContext(Dispatchers.Main) {
                    handleUpdateResult(result)
                }
            } catch (e: Exception) {
                Log.e("MainActivity", "Error al verificar actualización", e)
                withContext(Dispatchers.Main) {
                    // En caso de error, continuar con la inicialización normal
                    proceedWithAppInitialization()
                }
            }
        }
    }
    
    /**
     * Maneja el resultado de la verificación de actualizaciones
     */
    private fun handleUpdateResult(result: UpdateCheckResult) {
        // Each branch either stops at an update dialog or calls proceedWithAppInitialization. The
        // forced branch passes no continuation, so startup does not go past its dialog from here.
        when (result) {
            is UpdateCheckResult.ForceUpdateRequired -> {
                Log.d("MainActivity", "Actualización forzada requerida")
                val currentVersion = VersionManager.getInstance().getCurrentVersion(this)
                UpdateDialogManager.showUpdateDialog(this, result.updateInfo, currentVersion)
            }
            
            is UpdateCheckResult.UpdateAvailable -> {
                Log.d("MainActivity", "Actualización opcional disponible")
                val currentVersion = VersionManager.getInstance().getCurrentVersion(this)
                // The trailing lambda is the continuation that runs when the user chooses to skip
                // the optional update.
                UpdateDialogManager.showUpdateDialog(this, result.updateInfo, currentVersion) {
                    // Usuario decidió continuar sin actualizar
                    proceedWithAppInitialization()
                }
            }
            
            is UpdateCheckResult.UpToDate -> {
                Log.d("MainActivity", "App está actualizada")
                proceedWithAppInitialization()
            }
            
            is UpdateCheckResult.Error -> {
                Log.w("MainActivity", "Error al verificar actualización: ${result.message}")
                proceedWithAppInitialization()
            }
        }
    }
    
    /**
     * Continúa con la inicialización normal de la app
     */
    private fun proceedWithAppInitialization() {
        // Verifica si la versión ha cambiado
        val currentVersion = packageManager.getPackageInfo(packageName, 0).versionCode
        val savedVersion = prefs.getInt("app_version", 0)
        
        // The disclaimer is skipped only when it was accepted before and the installed version
        // code is not newer than the one stored at acceptance. For example, saved 5 with installed
        // 6 shows it again, while a first run, with no flag stored, always shows it.
        if (prefs.getBoolean("disclaimer_shown", false) && currentVersion <= savedVersion) {
            checkAndShowImageSlider()
        } else {
            showDisclaimer()
        }
    }
    
    /**
     * The dialog cannot be cancelled, so back or outside taps do not close it and the user must
     * pick one of its two buttons.
     */
    private fun showDisclaimer() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_disclaimer)
        dialog.setCancelable(false)
        
        dialog.findViewById<Button>(R.id.btnEnter).setOnClickListener {
            val currentVersion = packageManager.getPackageInfo(packageName, 0).versionCode
            // Stores acceptance together with the current version code, which lets
            // proceedWithAppInitialization skip this dialog until the version code rises; apply
            // queues the write without blocking the click.
            prefs.edit()
                .putBoolean("disclaimer_shown", true)
                .putInt("app_version", currentVersion)
                .apply()
            
            dialog.dismiss()
            checkAndShowImageSlider()
        }
        
        dialog.findViewById<Button>(R.id.btnExit).setOnClickListener {
            // Closing the activity here ends startup without reaching the slider or the main
            // screen.
            finish()
        }
        
        dialog.show()
    }
    
    /**
     * Last step of the chain: sets the layout again and binds the three section buttons, so their
     * listeners exist only after the update, disclaimer and slider steps have finished.
     */
    private fun initializeApp() {
        // Set content view
        setContentView(R.layout.activity_main)
        
        // Set up button listeners
        findViewById<MaterialButton>(R.id.btnEntretenimiento)
            .setOnClickListener { navigateToSection(MoviesActivity::class.java) }
        findViewById<MaterialButton>(R.id.btnTvOnline)
            .setOnClickListener { navigateToSection(TvOnlineActivity::class.java) }
        findViewById<MaterialButton>(R.id.btnRadioOnline)
            .setOnClickListener { navigateToSection(LuchaLibreActivity::class.java) }
    }
    
    /**
     * Shows the slider with only the URLs that answered, or goes straight to the main screen when
     * none did.
     */
    private fun checkAndShowImageSlider() {
        lifecycleScope.launch(Dispatchers.IO) {
            // The filter probes one URL at a time on the IO dispatcher, each waiting up to 5 s to
            // connect and 5 s to read, so the delays of slow hosts add up across the four
            // candidates.
            val validUrls = imageUrls.filter { url ->
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.requestMethod = "HEAD"
                    connection.connectTimeout = 5000
                    connection.readTimeout = 5000
                    val responseCode = try {
                        connection.connect()
                        connection.responseCode
                    } finally {
                        connection.disconnect()
                    }
                    // Only an exact 200 counts; for example, a 204 or a 404 drops that image from
                    // the slider.
                    responseCode == HttpURLConnection.HTTP_OK
                } catch (e: Exception) {
                    false
                }
            }
            
            if (validUrls.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    showImageSlider(validUrls)
                }
            } else {
                // If no valid images are found, proceed with normal initialization
                withContext(Dispatchers.Main) {
                    initializeApp()
                }
            }
        }
    }
    
    /**
     * Whichever way this dialog is dismissed, its dismiss listener clears the adapter cache and
     * calls initializeApp, so the main screen always follows the slider.
     */
    private fun showImageSlider(imageUrls: List<String>) {
        val sliderDialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_image_slider)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        
        val viewPager = sliderDialog.findViewById<ViewPager2>(R.id.viewPager)
        val btnClose = sliderDialog.findViewById<ImageButton>(R.id.btnClose)
        val btnPrev = sliderDialog.findViewById<ImageButton>(R.id.btnPrev)
        val btnNext = sliderDialog.findViewById<ImageButton>(R.id.btnNext)
        
        val adapter = ImageSliderAdapter(imageUrls)
        viewPager.adapter = adapter
        
        // Setup navigation buttons
        btnPrev.setOnClickListener {
            if (viewPager.currentItem > 0) {
                viewPager.currentItem = viewPager.currentItem - 1
            }
        }
        
        btnNext.setOnClickListener {
            // The bounds check keeps the index inside the adapter; with three images, a tap while
            // on page 2 does nothing.
            if (viewPager.currentItem < imageUrls.size - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            }
        }
        
        // Register page change callback to update button states
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Dims each button to half opacity at its end of the range; with a single image,
                // both buttons are dimmed.
                btnPrev.alpha = if (position == 0) 0.5f else 1.0f
                btnNext.alpha = if (position == imageUrls.size - 1) 0.5f else 1.0f
            }
        })
        
        btnClose.setOnClickListener {
            adapter.clearCache()  // Clear cache before closing
            // The dismiss listener then initializes the app, once
            sliderDialog.dismiss()
        }
        
        // Handle slider dismissal
        sliderDialog.setOnDismissListener {
            adapter.clearCache()
            initializeApp()
        }
        
        sliderDialog.show()
    }
    
    private fun navigateToSection(targetActivity: Class<*>) {
        // The count is kept only in memory and in saved instance state, and it grows by one before
        // each section launch.
        navigationCount++
        val intent = Intent(this, targetActivity)
        startActivity(intent)
    }
}

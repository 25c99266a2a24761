/*
 * Thin composable wrappers over Material's Scaffold, TopAppBar and Column. The JvmName annotation
 * makes them callable from Java as static methods of ScaffoldComposables. ScaffoldContent calls
 * column with the padding that Scaffold passes to its content lambda, so the body is inset below
 * the top bar.
 */
@file:JvmName("ScaffoldComposables")
@file:Suppress("UNUSED_PARAMETER")

package haas

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The hazard map scaffold's pieces in the decompiled calls' form (top-level, so the compiled form
// has one changed word for the ten arguments); each hands on to Material's own composables.

/** Material's Scaffold: (modifier, top bar, bottom bar, snackbar host, floating button, its position, background, content colour, drawer, content). */
@Composable
fun scaffold(
    modifier: Modifier?,
    topBar: @Composable () -> Unit,
    bottomBar: Any?,
    snackbarHost: Any?,
    floatingActionButton: Any?,
    floatingActionButtonPosition: Int,
    backgroundColor: Long,
    contentColor: Long,
    drawerContent: Any?,
    content: @Composable (PaddingValues) -> Unit,
) {
    // A null modifier becomes the empty Modifier, so Java callers may pass null. topBar and
    // content are passed through unchanged.
    Scaffold(modifier = modifier ?: Modifier, topBar = topBar, content = content)
}

/** The screen's top app bar: the title and, before it, the back button with its content. */
@Composable
fun topBar(title: String, onBack: () -> Unit, backContent: @Composable () -> Unit) {
    // The navigation icon is whatever backContent draws, and onBack fires when it is clicked.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { IconButton(onClick = onBack) { backContent() } },
    )
}

/** The scaffold's body: a column over the whole content area, inside the scaffold's padding. */
@Composable
fun column(padding: PaddingValues, body: @Composable ColumnScope.() -> Unit) {
    // fillMaxSize comes before padding, so the column spans the whole area and its children sit
    // inside the inset. For example, with a top padding of 56dp, the first child starts 56dp down.
    Column(Modifier.fillMaxSize().padding(padding)) { body() }
}

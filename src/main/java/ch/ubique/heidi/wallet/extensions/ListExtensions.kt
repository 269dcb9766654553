package ch.ubique.heidi.wallet.extensions

// Removes and returns the first element, or null if the list is empty.
fun <T> MutableList<T>.pop(): T? {
    val item = this.firstOrNull()
    // On an empty list the item is null and removing null leaves the list unchanged.
    this.remove(item)

    return item
}

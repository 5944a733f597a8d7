// Stand-in for Flutter's BinaryMessenger, which no registry serves: with no Dart side to deliver
// to, it keeps each call sent to it, in order, so that a run can read them.
package io.flutter.plugin.common

class BinaryMessenger {
    /** (channel, method, arguments) of every call sent, oldest first. */
    val sent = mutableListOf<Triple<String, String, Any?>>()

    /**
     * Flutter's BinaryMessenger is an interface that takes an encoded ByteBuffer and delivers it
     * to Dart; this one keeps the method name and arguments as they are.
     */
    fun send(channel: String, method: String, arguments: Any?) {
        sent.add(Triple(channel, method, arguments))
    }
}

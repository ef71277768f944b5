// Stand-in for kotlinx.coroutines' Job under the obfuscated name the ad library calls it by.
package kotlinx.coroutines

typealias s0_2 = Job

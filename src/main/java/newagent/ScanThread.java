/*
 * Adds no members to Thread, so it acts as a plain Thread.
 */
package newagent;

class ScanThread extends Thread {
}

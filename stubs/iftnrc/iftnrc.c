/*
 * Stand-in for the IFTNRC RAID-controller library that QuadeFen.NRC loads; the real one is a
 * device driver that these machines lack. It implements only the natives the agent calls.
 * NrcInitialize reads the controllers from the file named by IFTNRC_CONTROLLERS, one a line:
 *   connect-id serial-number model name [down]
 * A line marked "down" is found but does not open. Without the file, NrcInitialize and NrcGetInfo
 * fail with -1, as with no driver. NrcPassThru answers a SCSI INQUIRY with the model in the
 * product field, the serial number (little-endian) at byte 96 and the name at 100.
 * As on a device, an opened link stays open until NrcCloseComm closes it, through NrcTerminate and
 * a new NrcInitialize, and an open controller does not open again.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAXCTL 64
#define FIRST_HANDLE 100

static struct ctl {
	int connectId, serial, down, handle; /* handle 0: not open */
	char model[17], name[33];
} ctls[MAXCTL];
static int count, nextHandle = FIRST_HANDLE;

static struct ctl *byHandle(int handle) {
	for (int i = 0; i < count && handle > 0; i++)
		if (ctls[i].handle == handle) return &ctls[i];
	return NULL;
}

JNIEXPORT jint JNICALL Java_QuadeFen_NRC_NrcInitialize(JNIEnv *env, jobject self) {
	char line[256], mark[16];
	const char *path = getenv("IFTNRC_CONTROLLERS");
	FILE *f = path ? fopen(path, "r") : NULL;
	count = 0;
	if (!f) return count = -1;
	while (count < MAXCTL && fgets(line, sizeof line, f)) {
		struct ctl *c = &ctls[count];
		int oldId = c->connectId, n = line[0] == '#' ? 0
			: sscanf(line, "%d %d %16s %32s %15s", &c->connectId, &c->serial, c->model, c->name, mark);
		if (n < 4) continue;
		c->down = n == 5 && strcmp(mark, "down") == 0;
		if (c->connectId != oldId) c->handle = 0;
		count++;
	}
	fclose(f);
	return 0;
}

JNIEXPORT jint JNICALL Java_QuadeFen_NRC_NrcTerminate(JNIEnv *env, jobject self) {
	count = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_QuadeFen_NRC_NrcGetInfo(JNIEnv *env, jobject self, jintArray connectID, jint size) {
	int n = count < size ? count : size;
	for (int i = 0; i < n; i++)
		(*env)->SetIntArrayRegion(env, connectID, i, 1, &ctls[i].connectId);
	return n;
}

/* A controller that is open already, or marked down, gives -1. */
JNIEXPORT jint JNICALL Java_QuadeFen_NRC_NrcOpenComm(JNIEnv *env, jobject self, jint id, jint type, jint timeout) {
	for (int i = 0; i < count; i++) {
		if (ctls[i].connectId != id) continue;
		if (ctls[i].down || ctls[i].handle) return -1;
		return ctls[i].handle = nextHandle++;
	}
	return -1;
}

JNIEXPORT jint JNICALL Java_QuadeFen_NRC_NrcCloseComm(JNIEnv *env, jobject self, jint index) {
	struct ctl *c = byHandle(index);
	if (!c) return -1;
	c->handle = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_QuadeFen_NRC_NrcPassThru(JNIEnv *env, jobject self, jint index, jbyteArray sbuf,
		jint ssize, jbyteArray rbuf, jint rsize, jint timeout) {
	unsigned char cdb[16] = {0}, data[256] = {0};
	struct ctl *c = byHandle(index);
	if (!c || ssize < 6) return -1;
	(*env)->GetByteArrayRegion(env, sbuf, 0, 6, (jbyte *)cdb);
	if (cdb[0] != 0x12) return -1; /* INQUIRY only */
	data[0] = 0x0c; /* storage controller */
	data[4] = sizeof data - 5;
	memset(data + 8, ' ', 24);
	memcpy(data + 8, "RAID", 4);
	memcpy(data + 16, c->model, strlen(c->model));
	for (int i = 0; i < 4; i++) data[96 + i] = (c->serial >> (8 * i)) & 0xff;
	memcpy(data + 100, c->name, strlen(c->name));
	(*env)->SetByteArrayRegion(env, rbuf, 0, rsize < (int)sizeof data ? rsize : (int)sizeof data, (jbyte *)data);
	return 0;
}

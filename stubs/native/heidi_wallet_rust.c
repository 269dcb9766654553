/*
 * Stand-in for the native core library `heidi_wallet_rust` (the Rust core that the generated binding in
 * src/main/java/uniffi/heidi_wallet_rust calls through JNA). The real core can't be had; this plain C file
 * exports every symbol of UniffiLib.kt with the uniffi contract 26 calling convention and gives the core's
 * functions a plain behaviour computed from their inputs. It is no cryptography; the only network uses are the
 * HTTP fetch of a presentation request_uri and Faker.doRequests' decoy GET (both through the proxy of setProxy
 * when one is set).
 *
 * Wire format (shared with the Kotlin binding): big-endian; String inside a buffer =
 * i32 length + UTF-8, a String passed or returned directly = raw UTF-8; ByteArray = i32 length + bytes;
 * Option = i8 0/1 then the value; sequences and maps = i32 count then items; enums, sealed types and errors =
 * i32 variant index from 1 then fields; records = fields in converter order; objects = pointers; Boolean = i8.
 * Value (uniffi.heidi_util_rust) = i32 tag (1 null, 2 bool, 3 number f64, 4 string, 5 array, 6 object) + payload.
 * Status: 0 ok, 1 typed error (the error enum's buffer), 2 unexpected error (raw UTF-8 message).
 * Futures are computed when created; poll reports READY at once. A callback object handed over by Kotlin is a
 * handle of its handle map, called through the registered vtable and given back (uniffiFree) when dropped.
 *
 * Formats of the stand-in (what the real core speaks as JWT, SD-JWT, mdoc, JWE takes the plainest form that
 * round-trips here; "b64u" = base64url without padding; decoders also accept standard base64 and padding):
 * - H(a, b)[n]: a plain 4-lane FNV/splitmix mixing hash, not a cryptographic one.
 * - software key: 32 random bytes; public key = 0x04 || H("x", priv)[32] || H("y", priv)[32] (65 bytes, the shape
 *   of an uncompressed P-256 point); alg "ES256"; keyId = b64u(H("kid", public key)[16]); keyReference = the
 *   keyId's UTF-8 bytes; publicKeyJwk = {"kty":"EC","crv":"P-256","x":b64u(pub[1..33]),"y":b64u(pub[33..65])}
 *   (bytesToEcJwk gives the same for any 65-byte 0x04 point); jwtHeader = {"alg":"ES256","typ":"JWT","jwk":<jwk>};
 *   private key exportable; no key attestation.
 * - signature (sign / signBytes) = H(public key, message)[64]: a keyed hash anyone holding the public key can check.
 * - getDeviceSignature = what the signer's signBytes gives for "DeviceAuthentication:<docType>:" || transcript.
 * - backup share (createBackup / reconstruct, Shamir over GF(256)): "HSB1" || id[8] = H("backup", file)[8] ||
 *   t || x || y[file length]; n shares, any t = n/2 + 1 give the file back; reconstruct checks that the shares
 *   belong together, that there are t of them and that the result hashes to id (else BackupException.RestoreFailed;
 *   n outside 1..255 gives SplitFileFailed). withFrost is accepted and not used.
 * - FROST backup text (serializeFrostBackup) = b64u of the FrostBackup record's wire form; anything else gives None.
 * - JWT = b64u(header JSON) "." b64u(payload JSON) "." b64u(signature of the signer over ASCII "header.payload").
 * - SD-JWT = JWT "~" disclosure "~" ... "~"; disclosure = b64u(JSON [salt, claim name, value]); the payload lists
 *   b64u(SHA-256(disclosure)) of each in "_sd" ("_sd_alg":"sha-256", as SD-JWT has it, so wallets read them).
 *   signWithTestIssuerKey(kbPublicKey, json) makes every top-level claim a disclosure (salt = b64u(H(claim name, json)[16])), adds "iss":
 *   "https://test-issuer.stand-in" and "cnf":{"jwk":<EC JWK of kbPublicKey>} (a 65-byte 0x04 point, else an error),
 *   signs with the test issuer key (private key H("test issuer key")[32]), header {"alg":"ES256","typ":"vc+sd-jwt"}.
 *   SdJwt(text): getJwt = the text; getJson = the payload with the given disclosures in place, less _sd / _sd_alg;
 *   getProperties = each top-level claim of getJson. A disclosure not listed, or no JWT: ApiException.Credential
 *   (FormatException). A trailing segment with dots (key binding JWT) is skipped.
 * - getDisclosurePath: a claim path as JSON array (["address","street",0], null = every element) or dotted
 *   ("address.street.0", "$." allowed) gives the JSONPath "$.address.street[0]" ("[*]" for null, "['a b']").
 * - BBS payload (bbsJson) = b64u(JSON object), optionally "." b64u(proof); gives the JSON, else None.
 * - mdoc = b64u(JSON {"docType", "nameSpaces": {namespace: {element: value}}, "issuerAuth": b64u(bytes)});
 *   mdocAsJsonRepresentation = {"docType","nameSpaces"}; getMdocIssuerAuth = the issuerAuth bytes.
 * - presentation request (parsePresentationOffer, initializeProximity): a URL whose "request" parameter carries it,
 *   whose "request_uri" names it (fetched by HTTP GET, status 200 needed, else ApiException.Generic(Network)), or
 *   whose parameters are the request (JSON-valued ones parsed); or the request text itself. The text is a JWT
 *   (payload), b64u(JSON) or plain JSON and must be an object with "client_id", else ApiException.AgentParse(
 *   Verifier(TokenInvalid)). PresentationMetadata = (the request, the verifier's AgentInfo, the request text as
 *   carried). AgentInfo: Verifier(x5c certificates of the JWT header or the request, base64 decoded), name =
 *   client_metadata.client_name or client_id, domain = host of response_uri / redirect_uri, else client_id less
 *   any "scheme:" prefix, trusted when an x5c certificate is a trusted CA (trustAnchor = b64u of it) or the domain
 *   or client_id a trusted issuer (trustAnchor = that name), valid = true.
 * - startTestPresentation = "openid4vp://?request=" b64u(JSON request, client_id "test-verifier.stand-in", fresh
 *   nonce and state, one input descriptor "test-credential" asking for $.vct, $.type or $.docType).
 * - DIF PEX matching: the claims of a credential = its payload as JSON, SD-JWT (disclosed claims) or JWT payload, or
 *   mdoc elements (flat and per namespace, with docType); a field's paths (JSONPath $.a.b, $['a'], [0]) are looked
 *   up in the claims, then in the metadata JSON; filters: type, const, enum, pattern (POSIX regex), minimum,
 *   maximum, contains; optional fields may miss; with validAt, claims exp < validAt or nbf > validAt exclude.
 *   PresentableCredential: descriptorMap = {"id":<descriptor id>,"format":<first key of the descriptor's or the
 *   definition's format, else vc+sd-jwt for an SD-JWT, mso_mdoc otherwise>,"path":"$"}, values = path -> value (a
 *   string as is, else its JSON), responseId = descriptor id. No input_descriptors: ApiException.Generic.
 * - presentation (getDifPexVpToken; presentCredentialWithProximity as UTF-8 bytes) = JWT signed through the
 *   subject's signer (alg, keyId and signBytes called back): header {"alg","kid","typ":"vp+jwt"}, payload {"aud":
 *   client_id, "nonce", "descriptor_id": responseId, "credential": the credential's payload[, "mdoc_generated_nonce"]}.
 * - encryptSubmission: a JWE-shaped text, NOT encrypted: b64u(header) ".." b64u(nonce) "." b64u(payload JSON) "."
 *   b64u(H("tag", header.payload)[16]); header {"alg","enc" = the metadata's authorization_encrypted_response_alg /
 *   _enc (default ECDH-ES / A256GCM), "kid" of its first jwks key if any, "apu": b64u(mdocGeneratedNonce)},
 *   payload {"vp_token", "presentation_submission"[, "state"]}.
 * - setProxy(ip, port) (IPv4 / IPv6 literal, port > 0, else an error) routes the HTTP fetches through that proxy
 *   (absolute URL in the request line, https too: the stand-in speaks no TLS); without a proxy only http URLs are
 *   fetched. setTrust(cas, issuers) decides AgentInfo.trusted.
 */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <stdio.h>
#include <stdarg.h>
#include <math.h>
#include <regex.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define FN(name) uniffi_heidi_wallet_rust_fn_##name

typedef struct { uint64_t capacity, len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer err; } RustCallStatus;
typedef struct { uint8_t *d; size_t n; } Bytes;

/* ---- buffers, writer, reader ---- */

static RustBuffer rb_new(const void *d, size_t n)
{
    RustBuffer b = { n, n, malloc(n ? n : 1) };
    if (n) memcpy(b.data, d, n);
    return b;
}
static void rb_free(RustBuffer b) { free(b.data); }

typedef struct { uint8_t *d; size_t n, cap; } W;
static void w_raw(W *w, const void *p, size_t n)
{
    if (w->n + n > w->cap) { w->cap = (w->n + n) * 2 + 16; w->d = realloc(w->d, w->cap); }
    if (n) memcpy(w->d + w->n, p, n);
    w->n += n;
}
static void w_be(W *w, uint64_t v, int bytes) { while (bytes--) { uint8_t c = v >> (8 * bytes); w_raw(w, &c, 1); } }
static void w_i8(W *w, int v) { w_be(w, (uint8_t)v, 1); }
static void w_i32(W *w, int64_t v) { w_be(w, (uint32_t)v, 4); }
static void w_i64(W *w, int64_t v) { w_be(w, (uint64_t)v, 8); }
static void w_f64(W *w, double v) { uint64_t u; memcpy(&u, &v, 8); w_be(w, u, 8); }
static void w_bytes(W *w, const void *p, size_t n) { w_i32(w, n); w_raw(w, p, n); }
static void w_str(W *w, const char *s) { w_bytes(w, s, strlen(s)); }
static void w_txt(W *w, const char *s) { w_raw(w, s, strlen(s)); }
static void w_fmt(W *w, const char *f, ...)
{
    va_list a, b; va_start(a, f); va_copy(b, a);
    int n = vsnprintf(NULL, 0, f, a);
    if (w->n + n + 1 > w->cap) { w->cap = (w->n + n + 1) * 2; w->d = realloc(w->d, w->cap); }
    vsnprintf((char *)w->d + w->n, n + 1, f, b);
    w->n += n;
    va_end(a); va_end(b);
}
static RustBuffer w_rb(W *w) { RustBuffer b = { w->cap, w->n, w->d ? w->d : malloc(1) }; *w = (W){ 0 }; return b; }
static char *w_cstr(W *w) { w_raw(w, "", 1); char *s = (char *)w->d; *w = (W){ 0 }; return s; }

typedef struct { const uint8_t *p; size_t n, i; int bad; } R;
static R rd(RustBuffer b) { return (R){ b.data, b.len, 0, 0 }; }
static uint64_t r_be(R *r, int bytes)
{
    uint64_t v = 0;
    if (r->i + bytes > r->n) { r->bad = 1; return 0; }
    while (bytes--) v = v << 8 | r->p[r->i++];
    return v;
}
static int r_i8(R *r) { return (int8_t)r_be(r, 1); }
static int32_t r_i32(R *r) { return (int32_t)r_be(r, 4); }
static int64_t r_i64(R *r) { return (int64_t)r_be(r, 8); }
static double r_f64(R *r) { uint64_t u = r_be(r, 8); double d; memcpy(&d, &u, 8); return d; }
static Bytes r_bytes(R *r)
{
    int32_t n = r_i32(r);
    if (n < 0 || r->i + n > r->n) { r->bad = 1; n = 0; }
    Bytes b = { malloc(n + 1), n };
    memcpy(b.d, r->p + r->i, n); b.d[n] = 0; r->i += n;
    return b;
}
static char *r_str(R *r) { return (char *)r_bytes(r).d; }
static char *r_optstr(R *r) { return r_i8(r) ? r_str(r) : NULL; }
static int r_end(R *r) { return !r->bad && r->i == r->n; }

/* a String passed directly is raw UTF-8; these take ownership of the argument buffer */
static char *arg_str(RustBuffer b) { char *s = malloc(b.len + 1); memcpy(s, b.data, b.len); s[b.len] = 0; rb_free(b); return s; }
static Bytes arg_bytes(RustBuffer b) { R r = rd(b); Bytes x = r_bytes(&r); rb_free(b); return x; }
static char *arg_optstr(RustBuffer b) { R r = rd(b); char *s = r_optstr(&r); rb_free(b); return s; }
static RustBuffer str_rb(const char *s) { return rb_new(s, strlen(s)); }
static RustBuffer bytes_rb(const void *p, size_t n) { W w = { 0 }; w_bytes(&w, p, n); return w_rb(&w); }
static RustBuffer optstr_rb(const char *s) { W w = { 0 }; w_i8(&w, s != NULL); if (s) w_str(&w, s); return w_rb(&w); }

/* ---- call status and errors ---- */

static void fail(RustCallStatus *st, int code, RustBuffer err) { st->code = code; st->err = err; }
static void fail_msg(RustCallStatus *st, const char *fmt, ...)
{
    char tmp[512]; va_list a; va_start(a, fmt); vsnprintf(tmp, sizeof tmp, fmt, a); va_end(a);
    fail(st, 2, str_rb(tmp));
}
/* typed error: the enum's buffer, given as its nested i32 tags, then an optional message string */
static void fail_typed(RustCallStatus *st, const char *msg, int ntags, ...)
{
    W w = { 0 }; va_list a; va_start(a, ntags);
    while (ntags--) w_i32(&w, va_arg(a, int));
    va_end(a);
    if (msg) w_str(&w, msg);
    fail(st, 1, w_rb(&w));
}
/* ApiException variants used here */
#define API_GENERIC(st, msg) fail_typed(st, msg, 3, 1, 1, 1)          /* Generic(Inner(Anyhow(msg))) */
#define API_VERIFIER(st, msg) fail_typed(st, msg, 3, 3, 1, 2)         /* AgentParse(Verifier(TokenInvalid(msg))) */
#define API_CREDENTIAL(st, kind) fail_typed(st, NULL, 2, 6, kind)     /* Credential(KeyMismatch=1, InvalidTransactionCode=2, Format=3) */
#define BACKUP_ERR(st, kind, msg) fail_typed(st, msg, 1, kind)        /* BackupException(kind)(msg) */

/* ---- exported buffer functions and contract ---- */

int32_t ffi_heidi_wallet_rust_uniffi_contract_version(void) { return 26; }
RustBuffer ffi_heidi_wallet_rust_rustbuffer_alloc(uint64_t size, RustCallStatus *st)
{
    RustBuffer b = { size, size, calloc(size ? size : 1, 1) };
    return b;
}
RustBuffer ffi_heidi_wallet_rust_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus *st) { return rb_new(bytes.data, bytes.len); }
void ffi_heidi_wallet_rust_rustbuffer_free(RustBuffer buf, RustCallStatus *st) { free(buf.data); }
RustBuffer ffi_heidi_wallet_rust_rustbuffer_reserve(RustBuffer buf, uint64_t additional, RustCallStatus *st)
{
    if (buf.capacity < buf.len + additional) { buf.capacity = buf.len + additional; buf.data = realloc(buf.data, buf.capacity ? buf.capacity : 1); }
    return buf;
}

/* ---- futures: computed when created ---- */

typedef struct {
    RustCallStatus st;
    union { uint64_t u; int64_t i; float f; double d; void *p; RustBuffer rb; } v;
    int has_rb, taken, cancelled;
} Future;
typedef void (*ContinuationCb)(uint64_t data, int8_t poll_result);

static uint64_t fut_new(RustCallStatus st, Future f)
{
    Future *h = malloc(sizeof *h);
    *h = f; h->st = st;
    if (st.code && h->has_rb) { rb_free(h->v.rb); h->has_rb = 0; }
    return (uint64_t)(uintptr_t)h;
}
static uint64_t fut_rb(RustBuffer rb, RustCallStatus st) { return fut_new(st, (Future){ .v.rb = rb, .has_rb = 1 }); }
static uint64_t fut_void(RustCallStatus st) { return fut_new(st, (Future){ 0 }); }
static Future *fut_take(uint64_t h, RustCallStatus *st)
{
    Future *f = (Future *)(uintptr_t)h;
    if (f->cancelled) fail_msg(st, "cancelled");
    else { *st = f->st; f->st.err = (RustBuffer){ 0 }; f->taken = 1; }
    return f;
}
static void fut_free(uint64_t h)
{
    Future *f = (Future *)(uintptr_t)h;
    if (!f) return;
    if (f->has_rb && !f->taken) rb_free(f->v.rb);
    rb_free(f->st.err);
    free(f);
}
#define FUTURE(kind, T, field) \
    void ffi_heidi_wallet_rust_rust_future_poll_##kind(uint64_t h, ContinuationCb cb, uint64_t data) { cb(data, 0); } \
    void ffi_heidi_wallet_rust_rust_future_cancel_##kind(uint64_t h) { ((Future *)(uintptr_t)h)->cancelled = 1; } \
    void ffi_heidi_wallet_rust_rust_future_free_##kind(uint64_t h) { fut_free(h); } \
    T ffi_heidi_wallet_rust_rust_future_complete_##kind(uint64_t h, RustCallStatus *st) \
    { Future *f = fut_take(h, st); T r = { 0 }; if (!st->code) r = f->v.field; return r; }
FUTURE(u8, uint8_t, u)
FUTURE(i8, int8_t, i)
FUTURE(u16, uint16_t, u)
FUTURE(i16, int16_t, i)
FUTURE(u32, uint32_t, u)
FUTURE(i32, int32_t, i)
FUTURE(u64, uint64_t, u)
FUTURE(i64, int64_t, i)
FUTURE(f32, float, f)
FUTURE(f64, double, d)
FUTURE(pointer, void *, p)
FUTURE(rust_buffer, RustBuffer, rb)
void ffi_heidi_wallet_rust_rust_future_poll_void(uint64_t h, ContinuationCb cb, uint64_t data) { cb(data, 0); }
void ffi_heidi_wallet_rust_rust_future_cancel_void(uint64_t h) { ((Future *)(uintptr_t)h)->cancelled = 1; }
void ffi_heidi_wallet_rust_rust_future_free_void(uint64_t h) { fut_free(h); }
void ffi_heidi_wallet_rust_rust_future_complete_void(uint64_t h, RustCallStatus *st) { fut_take(h, st); }

/* ---- hash, randomness, base64url ---- */

static uint64_t mix(uint64_t z)
{
    z += 0x9e3779b97f4a7c15ULL;
    z = (z ^ z >> 30) * 0xbf58476d1ce4e5b9ULL;
    z = (z ^ z >> 27) * 0x94d049bb133111ebULL;
    return z ^ z >> 31;
}
/* H(a, b)[n]: plain mixing hash of two byte strings (a stand-in, not cryptography) */
static void hash2(uint8_t *out, size_t n, const void *a, size_t na, const void *b, size_t nb)
{
    uint64_t h[4] = { 0xcbf29ce484222325ULL, 0x84222325cbf29ce4ULL, 0x100000001b3ULL, na };
    const uint8_t *p[2] = { a, b };
    size_t len[2] = { na, nb };
    for (int part = 0; part < 2; part++)
        for (size_t i = 0; i < len[part]; i++)
            for (int l = 0; l < 4; l++) h[l] = (h[l] ^ p[part][i]) * 0x100000001b3ULL + l + part;
    for (size_t k = 0; k < n; k += 8) {
        uint64_t v = mix(h[0] ^ mix(h[1] + k) ^ mix(h[2] ^ (k << 32)) ^ mix(h[3] + nb));
        for (size_t j = 0; j < 8 && k + j < n; j++) out[k + j] = v >> (8 * j);
    }
}
static void hash_s(uint8_t *out, size_t n, const char *label, const void *b, size_t nb) { hash2(out, n, label, strlen(label), b, nb); }

static void random_bytes(uint8_t *out, size_t n)
{
    FILE *f = fopen("/dev/urandom", "rb");
    if (!f || fread(out, 1, n, f) != n) for (size_t i = 0; i < n; i++) out[i] = rand();
    if (f) fclose(f);
}

static const char B64U[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
static char *b64u(const void *p, size_t n)
{
    const uint8_t *s = p; W w = { 0 };
    for (size_t i = 0; i < n; i += 3) {
        uint32_t v = s[i] << 16 | (i + 1 < n ? s[i + 1] << 8 : 0) | (i + 2 < n ? s[i + 2] : 0);
        int chars = n - i >= 3 ? 4 : n - i == 2 ? 3 : 2;
        for (int j = 0; j < chars; j++) w_raw(&w, &B64U[v >> (18 - 6 * j) & 63], 1);
    }
    return w_cstr(&w);
}
static char *b64u_str(const char *s) { return b64u(s, strlen(s)); }
/* decodes base64url or base64, padding optional; NULL on any other character */
static uint8_t *unb64(const char *s, size_t len, size_t *outn)
{
    W w = { 0 }; uint32_t acc = 0; int bits = 0;
    for (size_t i = 0; i < len && s[i] != '='; i++) {
        const char *c = s[i] == '+' ? B64U + 62 : s[i] == '/' ? B64U + 63 : s[i] ? strchr(B64U, s[i]) : NULL;
        if (!c) { free(w.d); return NULL; }
        acc = acc << 6 | (c - B64U); bits += 6;
        if (bits >= 8) { bits -= 8; w_i8(&w, acc >> bits & 255); }
    }
    *outn = w.n;
    return (uint8_t *)w_cstr(&w);
}

/* ---- Value tree (uniffi.heidi_util_rust.Value) and JSON ---- */

enum { V_NULL = 1, V_BOOL, V_NUM, V_STR, V_ARR, V_OBJ };
typedef struct Value Value;
struct Value { int t, b; double num; char *s; int n; Value **items; char **keys; };

static Value *v_new(int t) { Value *v = calloc(1, sizeof *v); v->t = t; return v; }
static Value *v_str(const char *s) { Value *v = v_new(V_STR); v->s = strdup(s); return v; }
static Value *v_num(double d) { Value *v = v_new(V_NUM); v->num = d; return v; }
static Value *v_bool(int b) { Value *v = v_new(V_BOOL); v->b = b; return v; }
static void v_free(Value *v)
{
    if (!v) return;
    for (int i = 0; i < v->n; i++) { v_free(v->items[i]); if (v->keys) free(v->keys[i]); }
    free(v->items); free(v->keys); free(v->s); free(v);
}
static Value *v_push(Value *a, Value *x)
{
    a->items = realloc(a->items, (a->n + 1) * sizeof *a->items);
    if (a->t == V_OBJ) a->keys = realloc(a->keys, (a->n + 1) * sizeof *a->keys);
    a->items[a->n++] = x;
    return x;
}
static int v_index(const Value *o, const char *k)
{
    if (o && o->t == V_OBJ) for (int i = 0; i < o->n; i++) if (!strcmp(o->keys[i], k)) return i;
    return -1;
}
static Value *v_get(const Value *o, const char *k) { int i = v_index(o, k); return i < 0 ? NULL : o->items[i]; }
static const char *v_gets(const Value *o, const char *k) { Value *v = v_get(o, k); return v && v->t == V_STR ? v->s : NULL; }
static Value *v_put(Value *o, const char *k, Value *x)   /* replaces an existing key, keeps insertion order */
{
    int i = v_index(o, k);
    if (i >= 0) { v_free(o->items[i]); return o->items[i] = x; }
    v_push(o, x); o->keys[o->n - 1] = strdup(k);
    return x;
}
static Value *v_copy(const Value *v)
{
    Value *c = v_new(v->t); c->b = v->b; c->num = v->num; c->s = v->s ? strdup(v->s) : NULL;
    for (int i = 0; i < v->n; i++) if (v->t == V_OBJ) v_put(c, v->keys[i], v_copy(v->items[i])); else v_push(c, v_copy(v->items[i]));
    return c;
}
static int v_eq(const Value *a, const Value *b)
{
    if (a->t != b->t || a->n != b->n) return 0;
    if (a->t == V_BOOL) return a->b == b->b;
    if (a->t == V_NUM) return a->num == b->num;
    if (a->t == V_STR) return !strcmp(a->s, b->s);
    for (int i = 0; i < a->n; i++) {
        const Value *bi = a->t == V_OBJ ? v_get(b, a->keys[i]) : b->items[i];
        if (!bi || !v_eq(a->items[i], bi)) return 0;
    }
    return 1;
}

static Value *v_read(R *r)
{
    int t = r_i32(r);
    if (r->bad || t < V_NULL || t > V_OBJ) { r->bad = 1; return NULL; }
    Value *v = v_new(t);
    if (t == V_BOOL) v->b = r_i8(r);
    else if (t == V_NUM) v->num = r_f64(r);
    else if (t == V_STR) v->s = r_str(r);
    else if (t >= V_ARR) {
        int n = r_i32(r);
        for (int i = 0; i < n && !r->bad; i++) {
            char *k = t == V_OBJ ? r_str(r) : NULL;
            Value *x = v_read(r);
            if (!x) break;
            if (k) { v_put(v, k, x); free(k); } else v_push(v, x);
        }
    }
    if (r->bad) { v_free(v); return NULL; }
    return v;
}
static void v_write(W *w, const Value *v)
{
    w_i32(w, v->t);
    if (v->t == V_BOOL) w_i8(w, v->b);
    else if (v->t == V_NUM) w_f64(w, v->num);
    else if (v->t == V_STR) w_str(w, v->s);
    else if (v->t >= V_ARR) {
        w_i32(w, v->n);
        for (int i = 0; i < v->n; i++) { if (v->t == V_OBJ) w_str(w, v->keys[i]); v_write(w, v->items[i]); }
    }
}
static Value *arg_value(RustBuffer b) { R r = rd(b); Value *v = v_read(&r); if (v && !r_end(&r)) { v_free(v); v = NULL; } rb_free(b); return v; }
static RustBuffer value_rb(const Value *v) { W w = { 0 }; v_write(&w, v); return w_rb(&w); }

static void json_quote(W *w, const char *s)
{
    w_txt(w, "\"");
    for (; *s; s++) {
        unsigned char c = *s;
        if (c == '"' || c == '\\') { w_txt(w, "\\"); w_raw(w, s, 1); }
        else if (c == '\n') w_txt(w, "\\n");
        else if (c < 0x20) w_fmt(w, "\\u%04x", c);
        else w_raw(w, s, 1);
    }
    w_txt(w, "\"");
}
static void json_write(W *w, const Value *v)
{
    switch (v->t) {
    case V_NULL: w_txt(w, "null"); break;
    case V_BOOL: w_txt(w, v->b ? "true" : "false"); break;
    case V_NUM: if (v->num == floor(v->num) && fabs(v->num) < 1e17) w_fmt(w, "%.0f", v->num); else w_fmt(w, "%.17g", v->num); break;
    case V_STR: json_quote(w, v->s); break;
    default:
        w_txt(w, v->t == V_ARR ? "[" : "{");
        for (int i = 0; i < v->n; i++) {
            if (i) w_txt(w, ",");
            if (v->t == V_OBJ) { json_quote(w, v->keys[i]); w_txt(w, ":"); }
            json_write(w, v->items[i]);
        }
        w_txt(w, v->t == V_ARR ? "]" : "}");
    }
}
static char *json_str(const Value *v) { W w = { 0 }; json_write(&w, v); return w_cstr(&w); }

typedef struct { const char *s; int bad; } J;
static void j_ws(J *j) { while (*j->s == ' ' || *j->s == '\t' || *j->s == '\n' || *j->s == '\r') j->s++; }
static char *j_string(J *j)
{
    W w = { 0 };
    for (j->s++; *j->s && *j->s != '"'; j->s++) {
        if (*j->s != '\\') { w_raw(&w, j->s, 1); continue; }
        char c = *++j->s, *end;
        const char *map = strchr("\"\"\\\\//b\bf\fn\nr\rt\t", c);
        if (c == 'u') {
            char h[5] = { 0 }; strncpy(h, j->s + 1, 4);
            unsigned u = strtoul(h, &end, 16);
            if (end != h + 4) { j->bad = 1; break; }
            j->s += 4;
            if (u < 0x80) w_i8(&w, u);
            else if (u < 0x800) { w_i8(&w, 0xc0 | u >> 6); w_i8(&w, 0x80 | (u & 63)); }
            else { w_i8(&w, 0xe0 | u >> 12); w_i8(&w, 0x80 | (u >> 6 & 63)); w_i8(&w, 0x80 | (u & 63)); }
        } else if (c && map && (map - "\"\"\\\\//b\bf\fn\nr\rt\t") % 2 == 0) w_raw(&w, map + 1, 1);
        else { j->bad = 1; break; }
    }
    if (*j->s != '"') j->bad = 1; else j->s++;
    return w_cstr(&w);
}
static Value *j_value(J *j, int depth)
{
    j_ws(j);
    if (depth > 64) { j->bad = 1; return NULL; }
    const char *s = j->s;
    if (*s == '"') { Value *v = v_new(V_STR); v->s = j_string(j); return v; }
    if (*s == '{' || *s == '[') {
        Value *v = v_new(*s == '{' ? V_OBJ : V_ARR);
        char close = *s == '{' ? '}' : ']';
        j->s++; j_ws(j);
        if (*j->s == close) { j->s++; return v; }
        while (!j->bad) {
            char *k = NULL;
            if (v->t == V_OBJ) {
                j_ws(j);
                if (*j->s != '"') { j->bad = 1; break; }
                k = j_string(j); j_ws(j);
                if (*j->s != ':') { j->bad = 1; free(k); break; }
                j->s++;
            }
            Value *x = j_value(j, depth + 1);
            if (k) { if (x) v_put(v, k, x); free(k); } else if (x) v_push(v, x);
            j_ws(j);
            if (*j->s == ',') { j->s++; continue; }
            if (*j->s == close) { j->s++; break; }
            j->bad = 1;
        }
        return v;
    }
    if (!strncmp(s, "true", 4)) { j->s += 4; return v_bool(1); }
    if (!strncmp(s, "false", 5)) { j->s += 5; return v_bool(0); }
    if (!strncmp(s, "null", 4)) { j->s += 4; return v_new(V_NULL); }
    char *end; double d = strtod(s, &end);
    if (end == s || !(*s == '-' || (*s >= '0' && *s <= '9'))) { j->bad = 1; return NULL; }
    j->s = end;
    return v_num(d);
}
/* strict enough: one JSON value and nothing but white space after it; NULL if malformed */
static Value *json_parse(const char *s)
{
    if (!s) return NULL;
    J j = { s, 0 };
    Value *v = j_value(&j, 0);
    j_ws(&j);
    if (j.bad || *j.s) { v_free(v); return NULL; }
    return v;
}
static Value *json_parse_n(const uint8_t *p, size_t n) { char *s = malloc(n + 1); memcpy(s, p, n); s[n] = 0; Value *v = json_parse(s); free(s); return v; }
static Value *json_obj(const char *s) { Value *v = json_parse(s); if (v && v->t != V_OBJ) { v_free(v); v = NULL; } return v; }

/* ---- objects: heap handles with reference counts ---- */

typedef struct Obj { int refs; void (*drop)(struct Obj *); } Obj;
static void *obj_new(size_t size, void (*drop)(Obj *)) { Obj *o = calloc(1, size); o->refs = 1; o->drop = drop; return o; }
static void *obj_ref(void *p) { if (p) __atomic_add_fetch(&((Obj *)p)->refs, 1, __ATOMIC_SEQ_CST); return p; }
static void obj_unref(void *p)
{
    Obj *o = p;
    if (o && __atomic_sub_fetch(&o->refs, 1, __ATOMIC_SEQ_CST) == 0) { if (o->drop) o->drop(o); free(o); }
}
#define OBJECT(name) \
    void *FN(clone_##name)(void *p, RustCallStatus *st) { return obj_ref(p); } \
    void FN(free_##name)(void *p, RustCallStatus *st) { obj_unref(p); }
OBJECT(aeskeymaterial) OBJECT(authstate) OBJECT(backuper) OBJECT(batchsigner) OBJECT(dpopauth) OBJECT(enterpassphrase)
OBJECT(enterpin) OBJECT(faker) OBJECT(frosthsm) OBJECT(frostsigner) OBJECT(hsm) OBJECT(hsmsupportobject)
OBJECT(issuedcredentials) OBJECT(nativesigner) OBJECT(oid4vciissuance) OBJECT(oidcsettings) OBJECT(presentationprocess)
OBJECT(sdjwt) OBJECT(sdjwtproperty) OBJECT(securesubject) OBJECT(signerfactory) OBJECT(softwarekeypair) OBJECT(walletbackend)
/* a method gets its own reference to the receiver (the caller's clone) and gives it back once its result is made */
static RustBuffer unref_rb(void *p, RustBuffer r) { obj_unref(p); return r; }
static uint64_t unref_fut(void *p, uint64_t f) { obj_unref(p); return f; }
static void *unref_ptr(void *p, void *r) { obj_unref(p); return r; }

/* ---- callback interfaces implemented in Kotlin: the registered vtables (slot order of the Kotlin structs) ---- */

typedef void (*CbFree)(uint64_t handle);
typedef void (*CbRet)(uint64_t handle, RustBuffer *out, RustCallStatus *st);
typedef void (*CbArgRet)(uint64_t handle, RustBuffer arg, RustBuffer *out, RustCallStatus *st);
typedef void (*CbBool)(uint64_t handle, int8_t *out, RustCallStatus *st);
typedef void (*CbArgPtr)(uint64_t handle, RustBuffer arg, void **out, RustCallStatus *st);
typedef struct {
    CbRet key_reference, private_key; CbArgRet sign, sign_bytes;
    CbRet public_key, key_id, jwt_header, alg, public_key_jwk; CbBool private_key_exportable; CbRet key_attestation; CbFree free;
} NativeSignerVTable;
typedef struct { CbRet get_key, get_nonce; CbFree free; } AesKeyMaterialVTable;
typedef struct { CbArgRet batch_sign, batch_sign_bytes; CbFree free; } BatchSignerVTable;
typedef struct { CbRet passphrase; CbFree free; } EnterPassphraseVTable;
typedef struct { CbRet pin; CbFree free; } EnterPinVTable;
typedef struct { CbArgPtr new_signer; CbFree free; } SignerFactoryVTable;
static NativeSignerVTable vt_signer;
static AesKeyMaterialVTable vt_aes;
static BatchSignerVTable vt_batch;
static EnterPassphraseVTable vt_pass;
static EnterPinVTable vt_pin;
static SignerFactoryVTable vt_factory;
void FN(init_callback_vtable_nativesigner)(const NativeSignerVTable *vt) { vt_signer = *vt; }
void FN(init_callback_vtable_aeskeymaterial)(const AesKeyMaterialVTable *vt) { vt_aes = *vt; }
void FN(init_callback_vtable_batchsigner)(const BatchSignerVTable *vt) { vt_batch = *vt; }
void FN(init_callback_vtable_enterpassphrase)(const EnterPassphraseVTable *vt) { vt_pass = *vt; }
void FN(init_callback_vtable_enterpin)(const EnterPinVTable *vt) { vt_pin = *vt; }
void FN(init_callback_vtable_signerfactory)(const SignerFactoryVTable *vt) { vt_factory = *vt; }

/* A callback object handed over by Kotlin is a handle of its handle map; the core keeps it in a Foreign object
 * and gives the handle back (uniffiFree) when the last reference goes. */
typedef struct { Obj o; uint64_t handle; CbFree release; } Foreign;
static void foreign_drop(Obj *o) { Foreign *f = (Foreign *)o; if (f->release) f->release(f->handle); }
static Foreign *foreign(void *handle, CbFree release, size_t size)
{
    Foreign *f = obj_new(size, foreign_drop);
    f->handle = (uint64_t)(uintptr_t)handle; f->release = release;
    return f;
}

/* NativeSigner: a software key of the core or a Kotlin signer reached through the vtable */
typedef struct { Foreign f; int software; uint8_t priv[32], pub[65]; } Signer;
enum { S_KEY_REFERENCE, S_PRIVATE_KEY, S_SIGN, S_SIGN_BYTES, S_PUBLIC_KEY, S_KEY_ID, S_JWT_HEADER, S_ALG, S_PUBLIC_KEY_JWK, S_KEY_ATTESTATION };

static Signer *signer_software(const uint8_t priv[32])
{
    Signer *s = obj_new(sizeof *s, NULL);
    s->software = 1;
    memcpy(s->priv, priv, 32);
    s->pub[0] = 4;
    hash_s(s->pub + 1, 32, "x", priv, 32);
    hash_s(s->pub + 33, 32, "y", priv, 32);
    return s;
}
static Signer *signer_foreign(void *handle) { return (Signer *)foreign(handle, vt_signer.free, sizeof(Signer)); }
static char *ec_jwk(const uint8_t pub[65])
{
    char *x = b64u(pub + 1, 32), *y = b64u(pub + 33, 32);
    W w = { 0 }; w_fmt(&w, "{\"kty\":\"EC\",\"crv\":\"P-256\",\"x\":\"%s\",\"y\":\"%s\"}", x, y);
    free(x); free(y);
    return w_cstr(&w);
}
static char *key_id(const uint8_t pub[65]) { uint8_t h[16]; hash_s(h, 16, "kid", pub, 65); return b64u(h, 16); }
static RustBuffer signature_rb(const uint8_t pub[65], const uint8_t *msg, size_t n)
{
    uint8_t sig[64]; hash2(sig, 64, pub, 65, msg, n);
    return bytes_rb(sig, 64);
}
/* calls one method of a signer; arg (owned) is the lowered message for S_SIGN / S_SIGN_BYTES; returns the lowered result */
static RustBuffer signer_call(Signer *s, int m, RustBuffer arg, RustCallStatus *st)
{
    RustBuffer out = { 0 };
    if (!s->software) {
        CbRet plain[] = { vt_signer.key_reference, vt_signer.private_key, NULL, NULL, vt_signer.public_key, vt_signer.key_id,
                          vt_signer.jwt_header, vt_signer.alg, vt_signer.public_key_jwk, vt_signer.key_attestation };
        if (m == S_SIGN || m == S_SIGN_BYTES) (m == S_SIGN ? vt_signer.sign : vt_signer.sign_bytes)(s->f.handle, arg, &out, st);
        else plain[m](s->f.handle, &out, st);
        return out;
    }
    char *t = NULL;
    switch (m) {
    case S_KEY_REFERENCE: t = key_id(s->pub); out = bytes_rb(t, strlen(t)); break;
    case S_PRIVATE_KEY: out = bytes_rb(s->priv, 32); break;
    case S_SIGN: out = signature_rb(s->pub, arg.data, arg.len); break;
    case S_SIGN_BYTES: { R r = rd(arg); Bytes b = r_bytes(&r); out = signature_rb(s->pub, b.d, b.n); free(b.d); break; }
    case S_PUBLIC_KEY: out = bytes_rb(s->pub, 65); break;
    case S_KEY_ID: out = str_rb(t = key_id(s->pub)); break;
    case S_JWT_HEADER: {
        char *jwk = ec_jwk(s->pub); W w = { 0 };
        w_fmt(&w, "{\"alg\":\"ES256\",\"typ\":\"JWT\",\"jwk\":%s}", jwk); free(jwk);
        out = w_rb(&w); break;
    }
    case S_ALG: out = str_rb("ES256"); break;
    case S_PUBLIC_KEY_JWK: out = str_rb(t = ec_jwk(s->pub)); break;
    case S_KEY_ATTESTATION: out = optstr_rb(NULL); break;
    }
    free(t);
    rb_free(arg);
    return out;
}
/* the core's own use of a signer: an error of the Kotlin signer (SigningException) becomes ApiException.Signing */
static int signer_ok(RustCallStatus *st)
{
    if (st->code == 1) {
        W w = { 0 }; w_i32(&w, 2); w_raw(&w, st->err.data, st->err.len);
        rb_free(st->err); st->err = w_rb(&w);
    }
    return st->code == 0;
}
static char *signer_str(Signer *s, int m, RustCallStatus *st)
{
    RustBuffer out = signer_call(s, m, (RustBuffer){ 0 }, st);
    return signer_ok(st) ? arg_str(out) : NULL;
}
static int signer_sign(Signer *s, const void *msg, size_t n, Bytes *sig, RustCallStatus *st)
{
    RustBuffer out = signer_call(s, S_SIGN_BYTES, bytes_rb(msg, n), st);
    if (!signer_ok(st)) return 0;
    *sig = arg_bytes(out);
    return 1;
}

RustBuffer FN(method_nativesigner_key_reference)(void *p, RustCallStatus *st) { return unref_rb(p, signer_call(p, S_KEY_REFERENCE, (RustBuffer){ 0 }, st)); }
RustBuffer FN(method_nativesigner_private_key)(void *p, RustCallStatus *st) { return unref_rb(p, signer_call(p, S_PRIVATE_KEY, (RustBuffer){ 0 }, st)); }
RustBuffer FN(method_nativesigner_sign)(void *p, RustBuffer msg, RustCallStatus *st) { return unref_rb(p, signer_call(p, S_SIGN, msg, st)); }
RustBuffer FN(method_nativesigner_sign_bytes)(void *p, RustBuffer msg, RustCallStatus *st) { return unref_rb(p, signer_call(p, S_SIGN_BYTES, msg, st)); }
RustBuffer FN(method_nativesigner_public_key)(void *p, RustCallStatus *st) { return unref_rb(p, signer_call(p, S_PUBLIC_KEY, (RustBuffer){ 0 }, st)); }
RustBuffer FN(method_nativesigner_key_id)(void *p, RustCallStatus *st) { return unref_rb(p, signer_call(p, S_KEY_ID, (RustBuffer){ 0 }, st)); }
RustBuffer FN(method_nativesigner_jwt_header)(void *p, RustCallStatus *st) { return unref_rb(p, signer_call(p, S_JWT_HEADER, (RustBuffer){ 0 }, st)); }
RustBuffer FN(method_nativesigner_alg)(void *p, RustCallStatus *st) { return unref_rb(p, signer_call(p, S_ALG, (RustBuffer){ 0 }, st)); }
RustBuffer FN(method_nativesigner_public_key_jwk)(void *p, RustCallStatus *st) { return unref_rb(p, signer_call(p, S_PUBLIC_KEY_JWK, (RustBuffer){ 0 }, st)); }
RustBuffer FN(method_nativesigner_key_attestation)(void *p, RustCallStatus *st) { return unref_rb(p, signer_call(p, S_KEY_ATTESTATION, (RustBuffer){ 0 }, st)); }
int8_t FN(method_nativesigner_private_key_exportable)(void *p, RustCallStatus *st)
{
    Signer *s = p; int8_t out = 1;
    if (!s->software) vt_signer.private_key_exportable(s->f.handle, &out, st);
    obj_unref(p);
    return out;
}

/* methods of the other callback interfaces on a core object: the core only ever holds them as Foreign wrappers of a
 * Kotlin handle, so they call through the vtable */
#define HANDLE(p) (((Foreign *)(p))->handle)
RustBuffer FN(method_aeskeymaterial_get_key)(void *p, RustCallStatus *st) { RustBuffer out = { 0 }; vt_aes.get_key(HANDLE(p), &out, st); return unref_rb(p, out); }
RustBuffer FN(method_aeskeymaterial_get_nonce)(void *p, RustCallStatus *st) { RustBuffer out = { 0 }; vt_aes.get_nonce(HANDLE(p), &out, st); return unref_rb(p, out); }
RustBuffer FN(method_batchsigner_batch_sign)(void *p, RustBuffer msg, RustCallStatus *st) { RustBuffer out = { 0 }; vt_batch.batch_sign(HANDLE(p), msg, &out, st); return unref_rb(p, out); }
RustBuffer FN(method_batchsigner_batch_sign_bytes)(void *p, RustBuffer msg, RustCallStatus *st) { RustBuffer out = { 0 }; vt_batch.batch_sign_bytes(HANDLE(p), msg, &out, st); return unref_rb(p, out); }
RustBuffer FN(method_enterpassphrase_passphrase)(void *p, RustCallStatus *st) { RustBuffer out = { 0 }; vt_pass.passphrase(HANDLE(p), &out, st); return unref_rb(p, out); }
RustBuffer FN(method_enterpin_pin)(void *p, RustCallStatus *st) { RustBuffer out = { 0 }; vt_pin.pin(HANDLE(p), &out, st); return unref_rb(p, out); }
void *FN(method_signerfactory_new_signer)(void *p, RustBuffer keyType, RustCallStatus *st)
{
    void *handle = NULL;
    vt_factory.new_signer(HANDLE(p), keyType, &handle, st);
    return unref_ptr(p, st->code ? NULL : signer_foreign(handle));
}

/* ---- API checksums: the values the binding checks in uniffiCheckApiChecksums ---- */

#define CHECKSUM(name, value) uint16_t uniffi_heidi_wallet_rust_checksum_##name(void) { return value; }
CHECKSUM(func_bbs_json, 22210)
CHECKSUM(func_bytes_to_ec_jwk, 26708)
CHECKSUM(func_create_backup, 59672)
CHECKSUM(func_deserialize_frost_backup, 30502)
CHECKSUM(func_encrypt_submission, 7079)
CHECKSUM(func_get_agent_info_from_issuer, 56875)
CHECKSUM(func_get_agent_info_from_scheme, 4856)
CHECKSUM(func_get_device_signature, 46203)
CHECKSUM(func_get_dif_pex_vp_token, 30577)
CHECKSUM(func_get_disclosure_path, 14423)
CHECKSUM(func_get_issuer, 65093)
CHECKSUM(func_get_matching_credentials_with_dif_pex, 44664)
CHECKSUM(func_get_mdoc_issuer_auth, 31353)
CHECKSUM(func_initialize_proximity, 39605)
CHECKSUM(func_mdoc_as_json_representation, 1724)
CHECKSUM(func_parse_presentation_offer, 5616)
CHECKSUM(func_present_credential_with_proximity, 12864)
CHECKSUM(func_reconstruct, 6625)
CHECKSUM(func_serialize_frost_backup, 4737)
CHECKSUM(func_set_proxy, 8702)
CHECKSUM(func_set_trust, 65107)
CHECKSUM(func_sign_with_test_issuer_key, 18994)
CHECKSUM(func_start_test_presentation, 64012)
CHECKSUM(func_unset_proxy, 58637)
CHECKSUM(method_aeskeymaterial_get_key, 1977)
CHECKSUM(method_aeskeymaterial_get_nonce, 28458)
CHECKSUM(method_backuper_create_backup, 24835)
CHECKSUM(method_backuper_delete_backup, 10517)
CHECKSUM(method_backuper_get_backup, 42433)
CHECKSUM(method_backuper_get_token, 4876)
CHECKSUM(method_backuper_verify_user_finalize, 59769)
CHECKSUM(method_backuper_verify_user_start, 53838)
CHECKSUM(method_batchsigner_batch_sign, 1184)
CHECKSUM(method_batchsigner_batch_sign_bytes, 40246)
CHECKSUM(method_dpopauth_get_key, 46703)
CHECKSUM(method_dpopauth_get_key_alg, 28259)
CHECKSUM(method_dpopauth_get_key_reference, 35317)
CHECKSUM(method_enterpassphrase_passphrase, 55469)
CHECKSUM(method_enterpin_pin, 20779)
CHECKSUM(method_faker_do_requests, 58889)
CHECKSUM(method_frosthsm_generate_pop, 40931)
CHECKSUM(method_frosthsm_get_wallet_attestation, 26089)
CHECKSUM(method_frosthsm_refresh_wallet_attestation, 9590)
CHECKSUM(method_frosthsm_register, 18920)
CHECKSUM(method_frosthsm_sign, 27938)
CHECKSUM(method_frostsigner_get_alg, 28861)
CHECKSUM(method_frostsigner_get_backup_payload, 48551)
CHECKSUM(method_frostsigner_get_passphrase_split, 39137)
CHECKSUM(method_frostsigner_get_public_key, 64963)
CHECKSUM(method_frostsigner_get_public_key_as_jwk, 60499)
CHECKSUM(method_frostsigner_get_splits, 16646)
CHECKSUM(method_frostsigner_sign, 30201)
CHECKSUM(method_frostsigner_verify, 38673)
CHECKSUM(method_hsm_batch_keys, 21511)
CHECKSUM(method_hsm_change_pin, 62962)
CHECKSUM(method_hsm_generate_pop, 16229)
CHECKSUM(method_hsm_get_wallet_attestation, 215)
CHECKSUM(method_hsm_refresh_wallet_attestation, 404)
CHECKSUM(method_hsm_register, 40285)
CHECKSUM(method_hsm_sign, 31843)
CHECKSUM(method_hsm_sign_batch_all, 28617)
CHECKSUM(method_hsm_sign_batch_one, 43185)
CHECKSUM(method_issuedcredentials_credentials, 50382)
CHECKSUM(method_issuedcredentials_deferred, 33581)
CHECKSUM(method_issuedcredentials_subjects, 22308)
CHECKSUM(method_issuedcredentials_tokens, 61468)
CHECKSUM(method_issuedcredentials_transaction_ids, 10589)
CHECKSUM(method_nativesigner_key_reference, 1390)
CHECKSUM(method_nativesigner_private_key, 34949)
CHECKSUM(method_nativesigner_sign, 30931)
CHECKSUM(method_nativesigner_sign_bytes, 32317)
CHECKSUM(method_nativesigner_public_key, 62267)
CHECKSUM(method_nativesigner_key_id, 45809)
CHECKSUM(method_nativesigner_jwt_header, 19928)
CHECKSUM(method_nativesigner_alg, 30138)
CHECKSUM(method_nativesigner_public_key_jwk, 24628)
CHECKSUM(method_nativesigner_private_key_exportable, 48889)
CHECKSUM(method_nativesigner_key_attestation, 42244)
CHECKSUM(method_oid4vciissuance_continue_authorization, 57239)
CHECKSUM(method_oid4vciissuance_finalize_issuance, 11550)
CHECKSUM(method_oid4vciissuance_get_batch_credentials_with_dpop, 22009)
CHECKSUM(method_oid4vciissuance_get_credential_offer_auth_type, 17064)
CHECKSUM(method_oid4vciissuance_get_credential_offer_auth_type_with_credential_offer_json, 31724)
CHECKSUM(method_oid4vciissuance_get_credential_with_dpop, 7006)
CHECKSUM(method_oid4vciissuance_get_issuer_url, 42015)
CHECKSUM(method_oid4vciissuance_get_oidc_metadata, 39901)
CHECKSUM(method_oid4vciissuance_initialize_issuance, 17045)
CHECKSUM(method_oid4vciissuance_initialize_issuance_with_credential_offer_json, 17230)
CHECKSUM(method_oid4vciissuance_poll_deferred_credentials, 41728)
CHECKSUM(method_oid4vciissuance_refresh_token, 56274)
CHECKSUM(method_oid4vciissuance_send_frost_par, 59649)
CHECKSUM(method_oid4vciissuance_supplement_issuance, 60869)
CHECKSUM(method_oid4vciissuance_token_request_with_dpop, 35484)
CHECKSUM(method_oid4vciissuance_update_dpop, 23590)
CHECKSUM(method_sdjwt_get_json, 17423)
CHECKSUM(method_sdjwt_get_jwt, 36770)
CHECKSUM(method_sdjwt_get_properties, 12146)
CHECKSUM(method_sdjwtproperty_key, 22615)
CHECKSUM(method_sdjwtproperty_value, 49602)
CHECKSUM(method_signerfactory_new_signer, 46458)
CHECKSUM(method_softwarekeypair_as_native_signer, 30870)
CHECKSUM(method_walletbackend_generate_wallet_attestation_pop, 60148)
CHECKSUM(method_walletbackend_get_key_attestation, 58062)
CHECKSUM(method_walletbackend_get_new_wallet_attestation, 56648)
CHECKSUM(method_walletbackend_get_wallet_attestation, 50235)
CHECKSUM(constructor_backuper_new, 65055)
CHECKSUM(constructor_backuper_with_token, 18987)
CHECKSUM(constructor_dpopauth_new, 5192)
CHECKSUM(constructor_faker_new, 41766)
CHECKSUM(constructor_frosthsm_new, 27993)
CHECKSUM(constructor_frosthsm_with_uuid, 47998)
CHECKSUM(constructor_frostsigner_from_packages, 60609)
CHECKSUM(constructor_frostsigner_new, 4033)
CHECKSUM(constructor_hsm_from_uuid, 44465)
CHECKSUM(constructor_hsm_new, 55499)
CHECKSUM(constructor_hsmsupportobject_with_frost, 49502)
CHECKSUM(constructor_hsmsupportobject_with_hsm, 36413)
CHECKSUM(constructor_oid4vciissuance_from_metadata, 39005)
CHECKSUM(constructor_oid4vciissuance_init_issuance, 17740)
CHECKSUM(constructor_oidcsettings_new, 27856)
CHECKSUM(constructor_sdjwt_new, 43759)
CHECKSUM(constructor_securesubject_with_signer, 1420)
CHECKSUM(constructor_softwarekeypair_from_private_key, 50523)
CHECKSUM(constructor_softwarekeypair_new, 8574)
CHECKSUM(constructor_walletbackend_new, 22787)

/* ---- keys and signers ---- */

typedef struct { Obj o; uint8_t priv[32]; } KeyPair;
void *FN(constructor_softwarekeypair_new)(RustCallStatus *st)
{
    KeyPair *k = obj_new(sizeof *k, NULL);
    random_bytes(k->priv, 32);
    return k;
}
void *FN(constructor_softwarekeypair_from_private_key)(RustBuffer privateKey, RustCallStatus *st)
{
    Bytes b = arg_bytes(privateKey);
    KeyPair *k = NULL;
    if (b.n != 32) fail_typed(st, NULL, 1, 2);   /* SigningException.InvalidSecret */
    else { k = obj_new(sizeof *k, NULL); memcpy(k->priv, b.d, 32); }
    free(b.d);
    return k;
}
void *FN(method_softwarekeypair_as_native_signer)(void *p, RustCallStatus *st) { return unref_ptr(p, signer_software(((KeyPair *)p)->priv)); }

/* objects that keep a signer (SecureSubject, DpopAuth) */
typedef struct { Obj o; Signer *signer; char *nonce; } Holder;
static void holder_drop(Obj *o) { Holder *h = (Holder *)o; obj_unref(h->signer); free(h->nonce); }
void *FN(constructor_securesubject_with_signer)(void *signer, RustCallStatus *st)
{
    Holder *h = obj_new(sizeof *h, holder_drop);
    h->signer = signer_foreign(signer);
    return h;
}
void *FN(constructor_dpopauth_new)(void *nativeSigner, RustBuffer nonce, RustCallStatus *st)
{
    Holder *h = FN(constructor_securesubject_with_signer)(nativeSigner, st);
    h->nonce = arg_optstr(nonce);
    return h;
}
void *FN(method_dpopauth_get_key)(void *p, RustCallStatus *st) { return unref_ptr(p, obj_ref(((Holder *)p)->signer)); }
RustBuffer FN(method_dpopauth_get_key_alg)(void *p, RustCallStatus *st) { return unref_rb(p, signer_call(((Holder *)p)->signer, S_ALG, (RustBuffer){ 0 }, st)); }
RustBuffer FN(method_dpopauth_get_key_reference)(void *p, RustCallStatus *st) { return unref_rb(p, signer_call(((Holder *)p)->signer, S_KEY_REFERENCE, (RustBuffer){ 0 }, st)); }

/* an EC JWK for a 65-byte uncompressed point (0x04 || x || y), None otherwise */
RustBuffer FN(func_bytes_to_ec_jwk)(RustBuffer bytes, RustCallStatus *st)
{
    Bytes b = arg_bytes(bytes);
    char *jwk = b.n == 65 && b.d[0] == 4 ? ec_jwk(b.d) : NULL;
    RustBuffer out = optstr_rb(jwk);
    free(jwk); free(b.d);
    return out;
}

/* getDeviceSignature: the signer's signBytes of "DeviceAuthentication:<docType>:" || transcript */
RustBuffer FN(func_get_device_signature)(void *signer, RustBuffer docType, RustBuffer transcript, RustCallStatus *st)
{
    Signer *s = signer_foreign(signer);
    char *doc = arg_str(docType);
    Bytes t = arg_bytes(transcript), sig = { 0 };
    W msg = { 0 };
    w_fmt(&msg, "DeviceAuthentication:%s:", doc); w_raw(&msg, t.d, t.n);
    RustBuffer out = signer_sign(s, msg.d, msg.n, &sig, st) ? bytes_rb(sig.d, sig.n) : (RustBuffer){ 0 };
    free(msg.d); free(doc); free(t.d); free(sig.d); obj_unref(s);
    return out;
}

/* ---- backup: Shamir shares over GF(256) (format at the top) ---- */

static uint8_t gf_mul(uint8_t a, uint8_t b)
{
    uint8_t r = 0;
    while (b) { if (b & 1) r ^= a; a = a << 1 ^ (a & 0x80 ? 0x1b : 0); b >>= 1; }
    return r;
}
static uint8_t gf_inv(uint8_t a) { uint8_t r = 1; for (int i = 0; i < 254; i++) r = gf_mul(r, a); return r; }

RustBuffer FN(func_create_backup)(RustBuffer file, uint16_t numberOfShares, RustBuffer withFrost, RustCallStatus *st)
{
    Bytes f = arg_bytes(file);
    rb_free(withFrost);
    int n = numberOfShares, t = n / 2 + 1;
    if (n < 1 || n > 255) { BACKUP_ERR(st, 3, "number of shares must be between 1 and 255"); free(f.d); return (RustBuffer){ 0 }; }
    uint8_t id[8], *coef = malloc(t);
    hash_s(id, 8, "backup", f.d, f.n);
    W shares[255] = { { 0 } };
    for (int x = 1; x <= n; x++) { w_txt(&shares[x - 1], "HSB1"); w_raw(&shares[x - 1], id, 8); w_i8(&shares[x - 1], t); w_i8(&shares[x - 1], x); }
    for (size_t i = 0; i < f.n; i++) {
        coef[0] = f.d[i];
        random_bytes(coef + 1, t - 1);
        for (int x = 1; x <= n; x++) {
            uint8_t y = 0;
            for (int k = t - 1; k >= 0; k--) y = gf_mul(y, x) ^ coef[k];
            w_i8(&shares[x - 1], y);
        }
    }
    W w = { 0 };
    w_i32(&w, n);
    for (int x = 0; x < n; x++) { w_bytes(&w, shares[x].d, shares[x].n); free(shares[x].d); }
    free(coef); free(f.d);
    return w_rb(&w);
}

RustBuffer FN(func_reconstruct)(RustBuffer shares, RustCallStatus *st)
{
    R r = rd(shares);
    int n = r_i32(&r), t = 0, k = 0;
    if (r.bad || n < 0 || (size_t)n > r.n) n = 0;
    Bytes *s = calloc(n + 1, sizeof *s), **use = calloc(n + 1, sizeof *use);   /* use: the distinct shares */
    for (int i = 0; i < n; i++) s[i] = r_bytes(&r);
    const char *err = n < 1 ? "no shares" : NULL;
    for (int i = 0; i < n && !err; i++) {
        if (r.bad || s[i].n < 14 || memcmp(s[i].d, "HSB1", 4)) err = "not a backup share";
        else if (s[i].n != s[0].n || memcmp(s[i].d + 4, s[0].d + 4, 9)) err = "shares of different backups";
        else {
            int dup = 0;
            for (int j = 0; j < k; j++) dup |= use[j]->d[13] == s[i].d[13];
            if (!dup) use[k++] = &s[i];
        }
    }
    if (!err && k < (t = s[0].d[12])) err = "too few shares";
    W out = { 0 };
    for (size_t pos = 14; !err && pos < s[0].n; pos++) {   /* Lagrange interpolation at x = 0 */
        uint8_t secret = 0;
        for (int i = 0; i < t; i++) {
            uint8_t num = 1, den = 1, xi = use[i]->d[13];
            for (int j = 0; j < t; j++) if (j != i) { num = gf_mul(num, use[j]->d[13]); den = gf_mul(den, use[j]->d[13] ^ xi); }
            secret ^= gf_mul(use[i]->d[pos], gf_mul(num, gf_inv(den)));
        }
        w_i8(&out, secret);
    }
    uint8_t id[8];
    hash_s(id, 8, "backup", out.d, out.n);
    if (!err && memcmp(id, s[0].d + 4, 8)) err = "shares do not give the backed-up file";
    RustBuffer res = { 0 };
    if (err) BACKUP_ERR(st, 6, err); else res = bytes_rb(out.d, out.n);
    for (int i = 0; i < n; i++) free(s[i].d);
    free(s); free(use); free(out.d); rb_free(shares);
    return res;
}

/* serializeFrostBackup = b64u of the FrostBackup record's wire form; deserialize gives None for anything else */
static int frost_backup_valid(const uint8_t *p, size_t n)
{
    R r = { p, n, 0, 0 };
    int splits = r_i32(&r);   /* splits (identifier, package), passphrase part (blob, identifier), public key package */
    for (int i = 0; splits >= 0 && (size_t)splits <= n && i < splits * 2 + 3 && !r.bad; i++) free(r_bytes(&r).d);
    return splits >= 0 && r_end(&r);
}
RustBuffer FN(func_serialize_frost_backup)(RustBuffer frostBackup, RustCallStatus *st)
{
    char *text = frost_backup_valid(frostBackup.data, frostBackup.len) ? b64u(frostBackup.data, frostBackup.len) : NULL;
    RustBuffer out = optstr_rb(text);
    free(text); rb_free(frostBackup);
    return out;
}
RustBuffer FN(func_deserialize_frost_backup)(RustBuffer frostBackup, RustCallStatus *st)
{
    char *text = arg_str(frostBackup);
    size_t n = 0;
    uint8_t *wire = unb64(text, strlen(text), &n);
    W w = { 0 };
    if (wire && *text && frost_backup_valid(wire, n)) { w_i8(&w, 1); w_raw(&w, wire, n); } else w_i8(&w, 0);
    free(wire); free(text);
    return w_rb(&w);
}

/* ---- settings: proxy and trust, read by later calls (HTTP fetches, AgentInfo.trusted) ---- */

static char *proxy_addr;
static int proxy_port;
static Bytes *trusted_cas;
static char **trusted_issuers;
static int n_trusted_cas, n_trusted_issuers;

void FN(func_set_proxy)(RustBuffer ipAddress, uint16_t port, RustCallStatus *st)
{
    char *ip = arg_str(ipAddress);
    if (!*ip || strspn(ip, "0123456789abcdefABCDEF.:") != strlen(ip) || !port) { fail_msg(st, "invalid proxy address %s:%u", ip, port); free(ip); return; }
    free(proxy_addr);
    proxy_addr = ip; proxy_port = port;
}
void FN(func_unset_proxy)(RustCallStatus *st) { free(proxy_addr); proxy_addr = NULL; proxy_port = 0; }
void FN(func_set_trust)(RustBuffer trustedCas, RustBuffer trustedIssuers, RustCallStatus *st)
{
    for (int i = 0; i < n_trusted_cas; i++) free(trusted_cas[i].d);
    for (int i = 0; i < n_trusted_issuers; i++) free(trusted_issuers[i]);
    R a = rd(trustedCas), b = rd(trustedIssuers);
    n_trusted_cas = r_i32(&a); n_trusted_issuers = r_i32(&b);
    if (n_trusted_cas < 0 || (size_t)n_trusted_cas > a.n) n_trusted_cas = 0;
    if (n_trusted_issuers < 0 || (size_t)n_trusted_issuers > b.n) n_trusted_issuers = 0;
    trusted_cas = realloc(trusted_cas, (n_trusted_cas + 1) * sizeof *trusted_cas);
    trusted_issuers = realloc(trusted_issuers, (n_trusted_issuers + 1) * sizeof *trusted_issuers);
    for (int i = 0; i < n_trusted_cas; i++) trusted_cas[i] = r_bytes(&a);
    for (int i = 0; i < n_trusted_issuers; i++) trusted_issuers[i] = r_str(&b);
    rb_free(trustedCas); rb_free(trustedIssuers);
}
static const char *trusted_issuer(const char *name)
{
    for (int i = 0; name && i < n_trusted_issuers; i++) if (!strcmp(trusted_issuers[i], name)) return trusted_issuers[i];
    return NULL;
}

/* plain HTTP/1.0 GET: through the proxy of setProxy (absolute URL in the request line, https URLs too: the stand-in
 * speaks no TLS), else straight to an http URL's host. 0 and *status / *body on an answer, -1 and *body = the reason */
static int http_get(const char *url, int *status, W *body, W *headers)
{
    const char *p = strstr(url, "://"), *why = NULL;
    char host[256] = "", port[8] = "80", svc[8];
    int fd = -1;
    *status = 0;
    if (p) sscanf(p + 3, "%255[^:/?#]:%7[0-9]", host, port);
    if (!p || !*host) why = "not an http URL";
    else if (!proxy_addr && strncmp(url, "http://", 7)) why = "https needs a proxy (setProxy) in the stand-in";
    struct addrinfo hints = { .ai_socktype = SOCK_STREAM }, *ai = NULL;
    snprintf(svc, sizeof svc, "%d", proxy_port);
    if (!why && getaddrinfo(proxy_addr ? proxy_addr : host, proxy_addr ? svc : port, &hints, &ai)) why = "unknown host";
    if (!why) {
        struct timeval tv = { 10, 0 };
        fd = socket(ai->ai_family, SOCK_STREAM, 0);
        setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
        if (fd < 0 || connect(fd, ai->ai_addr, ai->ai_addrlen)) why = "connection refused";
    }
    if (ai) freeaddrinfo(ai);
    if (!why) {
        W req = { 0 }, ans = { 0 };
        const char *path = p + 3 + strcspn(p + 3, "/?#");
        w_fmt(&req, "GET %s%s HTTP/1.0\r\nHost: %s\r\nConnection: close\r\n\r\n", proxy_addr || *path == '/' ? "" : "/", proxy_addr ? url : path, host);
        if (write(fd, req.d, req.n) != (ssize_t)req.n) why = "write failed";
        char buf[4096]; ssize_t n;
        while (!why && (n = read(fd, buf, sizeof buf)) > 0) w_raw(&ans, buf, n);
        w_raw(&ans, "", 1);
        char *end = strstr((char *)ans.d, "\r\n\r\n");
        if (!why && (!end || sscanf((char *)ans.d, "HTTP/%*s %d", status) != 1)) why = "no HTTP answer";
        if (!why) { w_raw(headers, ans.d, end - (char *)ans.d); w_txt(body, end + 4); }
        free(req.d); free(ans.d);
    }
    if (fd >= 0) close(fd);
    if (why) w_fmt(body, "%s: %s", url, why);
    return why ? -1 : 0;
}
/* ApiException.Generic(Network(status, body, headers)) */
static void fail_network(RustCallStatus *st, int status, W *body, W *headers)
{
    W w = { 0 };
    w_i32(&w, 1); w_i32(&w, 2); w_be(&w, status, 2);
    w_raw(body, "", 1); w_str(&w, (char *)body->d);
    w_raw(headers, "", 1);
    W list = { 0 };
    int count = 0;
    for (char *line = strtok((char *)headers->d, "\r\n"); line; line = strtok(NULL, "\r\n"), count++) w_str(&list, line);
    w_i32(&w, count); w_raw(&w, list.d, list.n); free(list.d);
    fail(st, 1, w_rb(&w));
}

/* ---- JWT and SD-JWT (formats at the top) ---- */

static Value *v_own(char *s) { Value *v = v_new(V_STR); v->s = s; return v; }

#define TEST_ISSUER "https://test-issuer.stand-in"

static char *jwt_sign(Signer *s, const Value *header, const Value *payload, RustCallStatus *st)
{
    char *h = json_str(header), *p = json_str(payload), *hb = b64u_str(h), *pb = b64u_str(p), *res = NULL;
    W w = { 0 };
    w_fmt(&w, "%s.%s", hb, pb);
    Bytes sig = { 0 };
    if (signer_sign(s, w.d, w.n, &sig, st)) { char *sb = b64u(sig.d, sig.n); w_txt(&w, "."); w_txt(&w, sb); free(sb); res = w_cstr(&w); }
    free(w.d); free(h); free(p); free(hb); free(pb); free(sig.d);
    return res;
}
static Value *b64u_json(const char *s, size_t n)
{
    size_t len = 0;
    uint8_t *d = n ? unb64(s, n, &len) : NULL;
    Value *v = d ? json_parse_n(d, len) : NULL;
    free(d);
    return v;
}
/* payload of "header.payload[.signature]" as a JSON object, or NULL */
static Value *jwt_payload(const char *jwt)
{
    const char *dot = strchr(jwt, '.'), *end;
    if (!dot) return NULL;
    end = dot + 1 + strcspn(dot + 1, ".~");
    Value *h = b64u_json(jwt, dot - jwt), *p = b64u_json(dot + 1, end - dot - 1);
    int ok = h && p && h->t == V_OBJ && p->t == V_OBJ;
    v_free(h);
    if (!ok) { v_free(p); return NULL; }
    return p;
}
static Signer *test_issuer(void) { uint8_t k[32]; hash_s(k, 32, "test issuer key", "", 0); return signer_software(k); }

/* SHA-256 (FIPS 180-4): the digest that SD-JWT lists its disclosures by, so that wallets read them */
static void sha256(uint8_t out[32], const void *data, size_t n)
{
    static const uint32_t k[64] = {
        0x428a2f98,0x71374491,0xb5c0fbcf,0xe9b5dba5,0x3956c25b,0x59f111f1,0x923f82a4,0xab1c5ed5,0xd807aa98,0x12835b01,
        0x243185be,0x550c7dc3,0x72be5d74,0x80deb1fe,0x9bdc06a7,0xc19bf174,0xe49b69c1,0xefbe4786,0x0fc19dc6,0x240ca1cc,
        0x2de92c6f,0x4a7484aa,0x5cb0a9dc,0x76f988da,0x983e5152,0xa831c66d,0xb00327c8,0xbf597fc7,0xc6e00bf3,0xd5a79147,
        0x06ca6351,0x14292967,0x27b70a85,0x2e1b2138,0x4d2c6dfc,0x53380d13,0x650a7354,0x766a0abb,0x81c2c92e,0x92722c85,
        0xa2bfe8a1,0xa81a664b,0xc24b8b70,0xc76c51a3,0xd192e819,0xd6990624,0xf40e3585,0x106aa070,0x19a4c116,0x1e376c08,
        0x2748774c,0x34b0bcb5,0x391c0cb3,0x4ed8aa4a,0x5b9cca4f,0x682e6ff3,0x748f82ee,0x78a5636f,0x84c87814,0x8cc70208,
        0x90befffa,0xa4506ceb,0xbef9a3f7,0xc67178f2 };
    uint32_t h[8] = { 0x6a09e667,0xbb67ae85,0x3c6ef372,0xa54ff53a,0x510e527f,0x9b05688c,0x1f83d9ab,0x5be0cd19 };
    size_t total = (n + 9 + 63) / 64 * 64;
    uint8_t *m = calloc(total, 1);
    memcpy(m, data, n); m[n] = 0x80;
    for (int i = 0; i < 8; i++) m[total - 1 - i] = (uint8_t)((uint64_t)n * 8 >> (8 * i));
#define ROR(x, s) ((x) >> (s) | (x) << (32 - (s)))
    for (size_t off = 0; off < total; off += 64) {
        uint32_t w[64], a[8];
        for (int i = 0; i < 16; i++) w[i] = (uint32_t)m[off + 4 * i] << 24 | m[off + 4 * i + 1] << 16 | m[off + 4 * i + 2] << 8 | m[off + 4 * i + 3];
        for (int i = 16; i < 64; i++)
            w[i] = w[i - 16] + (ROR(w[i - 15], 7) ^ ROR(w[i - 15], 18) ^ w[i - 15] >> 3) + w[i - 7] + (ROR(w[i - 2], 17) ^ ROR(w[i - 2], 19) ^ w[i - 2] >> 10);
        memcpy(a, h, sizeof a);
        for (int i = 0; i < 64; i++) {
            uint32_t t1 = a[7] + (ROR(a[4], 6) ^ ROR(a[4], 11) ^ ROR(a[4], 25)) + ((a[4] & a[5]) ^ (~a[4] & a[6])) + k[i] + w[i];
            uint32_t t2 = (ROR(a[0], 2) ^ ROR(a[0], 13) ^ ROR(a[0], 22)) + ((a[0] & a[1]) ^ (a[0] & a[2]) ^ (a[1] & a[2]));
            memmove(a + 1, a, 7 * sizeof *a); a[4] += t1; a[0] = t1 + t2;
        }
        for (int i = 0; i < 8; i++) h[i] += a[i];
    }
#undef ROR
    for (int i = 0; i < 32; i++) out[i] = h[i / 4] >> (24 - 8 * (i % 4));
    free(m);
}

/* the claims of an SD-JWT with its disclosures in place; NULL (and *err) if malformed */
static Value *sdjwt_claims(const char *text, const char **err)
{
    Value *p = jwt_payload(text), *sd = v_get(p, "_sd");
    *err = p ? NULL : "not a JWT";
    const char *seg = strchr(text, '~');
    while (p && seg && *seg && !*err) {
        seg++;
        size_t n = strcspn(seg, "~");
        if (n && !(seg[n] == 0 && memchr(seg, '.', n))) {   /* a trailing segment with dots is a key binding JWT */
            Value *d = b64u_json(seg, n);
            char *disc = strndup(seg, n), *digest;
            uint8_t h[32]; sha256(h, disc, n); digest = b64u(h, 32);
            int listed = 0;
            for (int i = 0; sd && sd->t == V_ARR && i < sd->n; i++) listed |= sd->items[i]->t == V_STR && !strcmp(sd->items[i]->s, digest);
            if (!d || d->t != V_ARR || d->n != 3 || d->items[1]->t != V_STR) *err = "malformed disclosure";
            else if (!listed) *err = "disclosure not listed in the SD-JWT";
            else v_put(p, d->items[1]->s, v_copy(d->items[2]));
            v_free(d); free(disc); free(digest);
        }
        seg += n;
    }
    if (*err) { v_free(p); return NULL; }
    Value *out = v_new(V_OBJ);
    for (int i = 0; i < p->n; i++) if (strcmp(p->keys[i], "_sd") && strcmp(p->keys[i], "_sd_alg")) v_put(out, p->keys[i], v_copy(p->items[i]));
    v_free(p);
    return out;
}

RustBuffer FN(func_sign_with_test_issuer_key)(RustBuffer kbPublicKey, RustBuffer json, RustCallStatus *st)
{
    Bytes kb = arg_bytes(kbPublicKey);
    char *text = arg_str(json), *res = NULL;
    Value *claims = json_obj(text);
    if (!claims) fail_msg(st, "sign_with_test_issuer_key: the claims are not a JSON object");
    else if (kb.n != 65 || kb.d[0] != 4) fail_msg(st, "sign_with_test_issuer_key: the key binding public key is not a 65-byte EC point");
    else {
        Value *payload = v_new(V_OBJ), *sd = v_new(V_ARR), *header = v_new(V_OBJ), *cnf = v_new(V_OBJ);
        W disclosures = { 0 };
        v_put(payload, "iss", v_str(TEST_ISSUER));
        for (int i = 0; i < claims->n; i++) {
            uint8_t salt[16], h[32];
            hash_s(salt, 16, claims->keys[i], text, strlen(text));
            Value *d = v_new(V_ARR);
            v_push(d, v_own(b64u(salt, 16)));
            v_push(d, v_str(claims->keys[i])); v_push(d, v_copy(claims->items[i]));
            char *dj = json_str(d), *db = b64u_str(dj);
            sha256(h, db, strlen(db));
            v_push(sd, v_own(b64u(h, 32)));
            w_fmt(&disclosures, "~%s", db);
            v_free(d); free(dj); free(db);
        }
        v_put(payload, "_sd", sd); v_put(payload, "_sd_alg", v_str("sha-256"));
        char *jwk = ec_jwk(kb.d);
        v_put(cnf, "jwk", json_parse(jwk)); v_put(payload, "cnf", cnf); free(jwk);
        v_put(header, "alg", v_str("ES256")); v_put(header, "typ", v_str("vc+sd-jwt"));
        Signer *issuer = test_issuer();
        char *jwt = jwt_sign(issuer, header, payload, st);
        W w = { 0 }; w_txt(&w, jwt); w_raw(&w, disclosures.d, disclosures.n); w_txt(&w, "~");
        res = w_cstr(&w);
        obj_unref(issuer); free(jwt); free(disclosures.d); v_free(payload); v_free(header);
    }
    RustBuffer out = res ? str_rb(res) : (RustBuffer){ 0 };
    v_free(claims); free(text); free(kb.d); free(res);
    return out;
}

typedef struct { Obj o; char *jwt; Value *claims; } SdJwt;
typedef struct { Obj o; char *key; Value *value; } SdJwtProperty;
static void sdjwt_drop(Obj *o) { SdJwt *s = (SdJwt *)o; free(s->jwt); v_free(s->claims); }
static void property_drop(Obj *o) { SdJwtProperty *p = (SdJwtProperty *)o; free(p->key); v_free(p->value); }
void *FN(constructor_sdjwt_new)(RustBuffer jwt, RustCallStatus *st)
{
    char *text = arg_str(jwt);
    const char *err;
    Value *claims = sdjwt_claims(text, &err);
    if (!claims) { API_CREDENTIAL(st, 3); free(text); return NULL; }
    SdJwt *s = obj_new(sizeof *s, sdjwt_drop);
    s->jwt = text; s->claims = claims;
    return s;
}
RustBuffer FN(method_sdjwt_get_jwt)(void *p, RustCallStatus *st) { return unref_rb(p, str_rb(((SdJwt *)p)->jwt)); }
RustBuffer FN(method_sdjwt_get_json)(void *p, RustCallStatus *st) { char *j = json_str(((SdJwt *)p)->claims); RustBuffer r = str_rb(j); free(j); return unref_rb(p, r); }
RustBuffer FN(method_sdjwt_get_properties)(void *p, RustCallStatus *st)
{
    Value *c = ((SdJwt *)p)->claims;
    W w = { 0 };
    w_i32(&w, c->n);
    for (int i = 0; i < c->n; i++) {
        SdJwtProperty *prop = obj_new(sizeof *prop, property_drop);
        prop->key = strdup(c->keys[i]); prop->value = v_copy(c->items[i]);
        w_i64(&w, (int64_t)(uintptr_t)prop);
    }
    return unref_rb(p, w_rb(&w));
}
RustBuffer FN(method_sdjwtproperty_key)(void *p, RustCallStatus *st) { return unref_rb(p, str_rb(((SdJwtProperty *)p)->key)); }
RustBuffer FN(method_sdjwtproperty_value)(void *p, RustCallStatus *st) { return unref_rb(p, value_rb(((SdJwtProperty *)p)->value)); }

/* getDisclosurePath and bbsJson: formats at the top */
RustBuffer FN(func_get_disclosure_path)(RustBuffer path, RustCallStatus *st)
{
    char *text = arg_str(path), *p = text;
    Value *segs = json_parse(text);
    if (!segs || segs->t != V_ARR) {
        v_free(segs); segs = v_new(V_ARR);
        if (!strncmp(p, "$.", 2)) p += 2;
        for (char *tok = *p ? strtok(p, ".") : NULL; tok; tok = strtok(NULL, ".")) {
            char *end; long idx = strtol(tok, &end, 10);
            v_push(segs, *end || end == tok ? v_str(tok) : v_num(idx));
        }
    }
    W w = { 0 };
    w_txt(&w, "$");
    for (int i = 0; i < segs->n; i++) {
        Value *s = segs->items[i];
        if (s->t == V_STR) w_fmt(&w, strspn(s->s, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_") == strlen(s->s) ? ".%s" : "['%s']", s->s);
        else if (s->t == V_NUM && s->num >= 0) w_fmt(&w, "[%.0f]", s->num);
        else if (s->t == V_NULL) w_txt(&w, "[*]");
        else { fail_msg(st, "get_disclosure_path: %s is not a claim path", text); break; }
    }
    RustBuffer out = segs->n && !st->code ? w_rb(&w) : (RustBuffer){ 0 };
    if (!segs->n && !st->code) fail_msg(st, "get_disclosure_path: empty claim path");
    free(w.d); v_free(segs); free(text);
    return out;
}

RustBuffer FN(func_bbs_json)(RustBuffer payload, RustCallStatus *st)
{
    char *text = arg_str(payload), *j = NULL;
    Value *v = b64u_json(text, strcspn(text, "."));
    if (v && v->t == V_OBJ) j = json_str(v);
    RustBuffer out = optstr_rb(j);
    v_free(v); free(j); free(text);
    return out;
}

/* ---- mdoc (format at the top) ---- */

static Value *mdoc_parse(const char *text)
{
    Value *m = b64u_json(text, strlen(text));
    Value *ns = v_get(m, "nameSpaces");
    if (!m || m->t != V_OBJ || !v_gets(m, "docType") || !ns || ns->t != V_OBJ || !v_gets(m, "issuerAuth")) { v_free(m); return NULL; }
    return m;
}
RustBuffer FN(func_mdoc_as_json_representation)(RustBuffer m, RustCallStatus *st)
{
    char *text = arg_str(m), *j = NULL;
    Value *md = mdoc_parse(text);
    if (md) {
        Value *out = v_new(V_OBJ);
        v_put(out, "docType", v_copy(v_get(md, "docType"))); v_put(out, "nameSpaces", v_copy(v_get(md, "nameSpaces")));
        j = json_str(out); v_free(out);
    }
    RustBuffer out = optstr_rb(j);
    v_free(md); free(j); free(text);
    return out;
}

/* ---- presentation (formats at the top) ---- */

static char *pct_decode(const char *s, size_t n)
{
    W w = { 0 };
    for (size_t i = 0; i < n; i++) {
        unsigned c = s[i];
        if (c == '%' && i + 2 < n && sscanf(s + i + 1, "%2x", &c) == 1) i += 2;
        else if (c == '+') c = ' ';
        w_i8(&w, c);
    }
    return w_cstr(&w);
}
/* the URL's query parameters as a JSON object (values that are JSON objects or arrays parsed), NULL if no query */
static Value *query_params(const char *url)
{
    const char *q = strchr(url, '?');
    if (!q || !strstr(url, "://")) return NULL;
    Value *o = v_new(V_OBJ);
    for (q++; *q; ) {
        size_t n = strcspn(q, "&"), k = strcspn(q, "=");
        if (k < n) {
            char *key = pct_decode(q, k), *val = pct_decode(q + k + 1, n - k - 1);
            Value *j = strchr("{[", *val) ? json_parse(val) : NULL;
            v_put(o, key, j ? j : v_str(val));
            free(key); free(val);
        }
        q += n + (q[n] == '&');
    }
    return o;
}
/* the request object a blob carries (a request_uri is fetched with http_get); *header = the JWT header if it came as a JWT */
static Value *parse_request(const char *blob, char **orig, Value **header, RustCallStatus *st)
{
    Value *params = query_params(blob), *req = NULL;
    const char *text = blob, *uri = v_gets(params, "request_uri");
    W fetched = { 0 }, headers = { 0 };
    int status = 0;
    *header = NULL; *orig = NULL;
    if (v_get(params, "request")) text = v_gets(params, "request");
    else if (uri && (http_get(uri, &status, &fetched, &headers) || status != 200)) { fail_network(st, status, &fetched, &headers); text = NULL; }
    else if (uri) { w_raw(&fetched, "", 1); text = (char *)fetched.d; }
    else if (params) { req = params; params = NULL; }
    if (!req && text) {
        const char *dot = strchr(text, '.');
        if (*text == '{') req = json_parse(text);
        else if (dot) { req = jwt_payload(text); *header = b64u_json(text, dot - text); }
        else req = b64u_json(text, strlen(text));
        *orig = strdup(text);
    }
    if (!*orig) *orig = strdup(blob);
    if (!st->code && (!req || req->t != V_OBJ || !v_gets(req, "client_id"))) API_VERIFIER(st, "not an authorization request with a client_id");
    v_free(params); free(fetched.d); free(headers.d);
    if (st->code) { v_free(req); v_free(*header); *header = NULL; free(*orig); *orig = NULL; return NULL; }
    return req;
}
static char *host_of(const char *u)
{
    const char *p = strstr(u, "://");
    if (p) p += 3; else p = strrchr(u, ':') ? strrchr(u, ':') + 1 : u;
    return strndup(p, strcspn(p, "/:?#"));
}
static void write_verifier_info(W *w, const Value *req, const Value *header)
{
    Value *x5c = v_get(header, "x5c") ? v_get(header, "x5c") : v_get(req, "x5c");
    const char *cid = v_gets(req, "client_id"), *uri = v_gets(req, "response_uri"), *name = v_gets(v_get(req, "client_metadata"), "client_name");
    if (!uri) uri = v_gets(req, "redirect_uri");
    char *domain = host_of(uri ? uri : cid), *anchor = NULL;
    int n = x5c && x5c->t == V_ARR ? x5c->n : 0;
    w_i32(w, 2);   /* AgentType.Verifier(certificates) */
    w_i32(w, n);
    for (int i = 0; i < n; i++) {
        size_t len = 0;
        uint8_t *cert = x5c->items[i]->t == V_STR ? unb64(x5c->items[i]->s, strlen(x5c->items[i]->s), &len) : NULL;
        w_bytes(w, cert, len);
        for (int c = 0; cert && !anchor && c < n_trusted_cas; c++)
            if (trusted_cas[c].n == len && !memcmp(trusted_cas[c].d, cert, len)) anchor = b64u(cert, len);
        free(cert);
    }
    if (!anchor && (trusted_issuer(domain) || trusted_issuer(cid))) anchor = strdup(trusted_issuer(domain) ? domain : cid);
    w_str(w, name ? name : cid); w_str(w, domain); w_str(w, anchor ? anchor : "");
    w_i8(w, 1); w_i8(w, anchor != NULL);
    free(domain); free(anchor);
}
static uint64_t presentation_metadata(RustBuffer blob)
{
    char *text = arg_str(blob), *orig;
    RustCallStatus st = { 0 };
    Value *header, *req = parse_request(text, &orig, &header, &st);
    W w = { 0 };
    if (req) { v_write(&w, req); write_verifier_info(&w, req, header); w_str(&w, orig); }
    v_free(req); v_free(header); free(orig); free(text);
    return fut_rb(w_rb(&w), st);
}
uint64_t FN(func_parse_presentation_offer)(RustBuffer blob) { return presentation_metadata(blob); }
uint64_t FN(func_initialize_proximity)(RustBuffer jwt) { return presentation_metadata(jwt); }

/* a request for any credential with a vct, type or docType claim, fresh nonce and state, as openid4vp://?request=b64u(JSON) */
uint64_t FN(func_start_test_presentation)(void)
{
    uint8_t rnd[32];
    random_bytes(rnd, 32);
    char *nonce = b64u(rnd, 16), *state = b64u(rnd + 16, 16);
    W w = { 0 };
    w_fmt(&w, "{\"client_id\":\"test-verifier.stand-in\",\"client_metadata\":{\"client_name\":\"Test verifier\"},"
              "\"response_type\":\"vp_token\",\"response_mode\":\"direct_post\",\"response_uri\":\"https://test-verifier.stand-in/response\","
              "\"nonce\":\"%s\",\"state\":\"%s\",\"presentation_definition\":{\"id\":\"test-presentation\",\"input_descriptors\":"
              "[{\"id\":\"test-credential\",\"constraints\":{\"fields\":[{\"path\":[\"$.vct\",\"$.type\",\"$.docType\"]}]}}]}}", nonce, state);
    char *json = w_cstr(&w), *b = b64u_str(json);
    w_fmt(&w, "openid4vp://?request=%s", b);
    free(json); free(b); free(nonce); free(state);
    return fut_rb(w_rb(&w), (RustCallStatus){ 0 });
}

/* VerifiableCredential(id, identityId, name, metadata, payload); raw/nraw = its wire bytes */
typedef struct { char *metadata, *payload; const uint8_t *raw; size_t nraw; } Vc;
static Vc r_vc(R *r)
{
    Vc v = { .raw = r->p + r->i };
    r_i64(r); r_i64(r); free(r_str(r));
    v.metadata = r_str(r); v.payload = r_str(r);
    v.nraw = r->p + r->i - v.raw;
    return v;
}
static void vc_free(Vc *v) { free(v->metadata); free(v->payload); }
/* the claims of a credential: a JSON payload, an SD-JWT / JWT payload, or an mdoc's elements (with docType) */
static Value *vc_claims(const char *payload)
{
    const char *err;
    Value *c = json_obj(payload), *m;
    if (!c && strchr(payload, '.')) c = strchr(payload, '~') ? sdjwt_claims(payload, &err) : jwt_payload(payload);
    if (!c && (m = mdoc_parse(payload))) {
        c = v_new(V_OBJ);
        v_put(c, "docType", v_copy(v_get(m, "docType")));
        Value *ns = v_get(m, "nameSpaces");
        for (int i = 0; i < ns->n; i++) {
            v_put(c, ns->keys[i], v_copy(ns->items[i]));
            for (int j = 0; ns->items[i]->t == V_OBJ && j < ns->items[i]->n; j++) v_put(c, ns->items[i]->keys[j], v_copy(ns->items[i]->items[j]));
        }
        v_free(m);
    }
    return c;
}
/* JSONPath subset: $ then .name, ['name'], ["name"], [index] */
static Value *json_path(Value *v, const char *p)
{
    if (*p++ != '$') return NULL;
    while (v && *p) {
        char key[256]; int n = 0;
        if (*p == '.' && sscanf(p + 1, "%255[^.[]%n", key, &n) == 1) { p += 1 + n; v = v_get(v, key); }
        else if ((!strncmp(p, "['", 2) || !strncmp(p, "[\"", 2)) && sscanf(p + 2, "%255[^'\"]%n", key, &n) == 1 && p[2 + n] && p[2 + n + 1] == ']') { p += 4 + n; v = v_get(v, key); }
        else if (*p == '[' && p[1] >= '0' && p[1] <= '9') {
            char *end; long idx = strtol(p + 1, &end, 10);
            if (*end != ']') return NULL;
            p = end + 1;
            v = v->t == V_ARR && idx < v->n ? v->items[idx] : NULL;
        } else return NULL;
    }
    return v;
}
/* the JSON Schema subset of DIF filters: type, const, enum, pattern, minimum, maximum, contains */
static int filter_ok(const Value *f, const Value *v)
{
    static const char *types[] = { "", "null", "boolean", "number", "string", "array", "object" };
    const char *type = v_gets(f, "type"), *pattern = v_gets(f, "pattern");
    Value *c = v_get(f, "const"), *e = v_get(f, "enum"), *min = v_get(f, "minimum"), *max = v_get(f, "maximum"), *has = v_get(f, "contains");
    if (type && strcmp(type, types[v->t]) && !(!strcmp(type, "integer") && v->t == V_NUM && v->num == floor(v->num))) return 0;
    if (c && !v_eq(c, v)) return 0;
    if (e && e->t == V_ARR) { int any = 0; for (int i = 0; i < e->n; i++) any |= v_eq(e->items[i], v); if (!any) return 0; }
    if ((min && min->t == V_NUM && (v->t != V_NUM || v->num < min->num)) || (max && max->t == V_NUM && (v->t != V_NUM || v->num > max->num))) return 0;
    if (has) { int any = 0; for (int i = 0; v->t == V_ARR && i < v->n; i++) any |= filter_ok(has, v->items[i]); if (!any) return 0; }
    if (pattern) {
        regex_t re;
        if (v->t != V_STR || regcomp(&re, pattern, REG_EXTENDED | REG_NOSUB)) return 0;
        int ok = !regexec(&re, v->s, 0, NULL, 0);
        regfree(&re);
        if (!ok) return 0;
    }
    return 1;
}
/* does a credential meet an input descriptor? the values found go to *values as path -> text */
static int descriptor_match(const Value *d, Value *claims, Value *meta, Value *values)
{
    Value *fields = v_get(v_get(d, "constraints"), "fields");
    for (int i = 0; fields && fields->t == V_ARR && i < fields->n; i++) {
        Value *f = fields->items[i], *paths = v_get(f, "path"), *optional = v_get(f, "optional"), *found = NULL;
        const char *at = NULL;
        for (int j = 0; !found && paths && paths->t == V_ARR && j < paths->n; j++) {
            if (paths->items[j]->t != V_STR) continue;
            at = paths->items[j]->s;
            found = json_path(claims, at);
            if (!found) found = json_path(meta, at);
            if (found && v_get(f, "filter") && !filter_ok(v_get(f, "filter"), found)) found = NULL;
        }
        if (!found && !(optional && optional->t == V_BOOL && optional->b)) return 0;
        if (found) v_put(values, at, found->t == V_STR ? v_str(found->s) : v_own(json_str(found)));
    }
    return 1;
}
RustBuffer FN(func_get_matching_credentials_with_dif_pex)(RustBuffer presentationDefinition, RustBuffer credentials, RustBuffer validAt, RustCallStatus *st)
{
    Value *def = arg_value(presentationDefinition), *ids = v_get(def, "input_descriptors");
    R r = rd(credentials), t = rd(validAt);
    int has_time = r_i8(&t), n = r_i32(&r);
    int64_t now = has_time ? r_i64(&t) : 0;
    if (n < 0 || (size_t)n > r.n) n = 0;
    Vc *vcs = calloc(n + 1, sizeof *vcs);
    for (int i = 0; i < n; i++) vcs[i] = r_vc(&r);
    W w = { 0 };
    if (!ids || ids->t != V_ARR || r.bad) API_GENERIC(st, "a presentation definition with input_descriptors is needed");
    else {
        Value *fmt_def = v_get(def, "format");
        w_i32(&w, ids->n);
        for (int d = 0; d < ids->n; d++) {
            Value *desc = ids->items[d], *fmt = v_get(desc, "format") ? v_get(desc, "format") : fmt_def;
            const char *id = v_gets(desc, "id") ? v_gets(desc, "id") : "";
            W list = { 0 };
            int count = 0;
            for (int i = 0; i < n; i++) {
                Value *claims = vc_claims(vcs[i].payload), *meta = json_obj(vcs[i].metadata), *values = v_new(V_OBJ);
                Value *exp = v_get(claims, "exp"), *nbf = v_get(claims, "nbf");
                int in_time = !has_time || ((!exp || exp->t != V_NUM || exp->num >= now) && (!nbf || nbf->t != V_NUM || nbf->num <= now));
                if (in_time && descriptor_match(desc, claims, meta, values)) {
                    W map = { 0 };
                    w_fmt(&map, "{\"id\":");
                    json_quote(&map, id);
                    w_fmt(&map, ",\"format\":\"%s\",\"path\":\"$\"}", fmt && fmt->t == V_OBJ && fmt->n ? fmt->keys[0] : strchr(vcs[i].payload, '~') ? "vc+sd-jwt" : "mso_mdoc");
                    w_raw(&list, vcs[i].raw, vcs[i].nraw);
                    char *m = w_cstr(&map); w_str(&list, m); free(m);
                    w_i32(&list, values->n);
                    for (int k = 0; k < values->n; k++) { w_str(&list, values->keys[k]); w_str(&list, values->items[k]->s); }
                    w_str(&list, id);
                    count++;
                }
                v_free(claims); v_free(meta); v_free(values);
            }
            w_i32(&w, count); w_raw(&w, list.d, list.n); free(list.d);
        }
    }
    for (int i = 0; i < n; i++) vc_free(&vcs[i]);
    free(vcs); v_free(def); rb_free(credentials); rb_free(validAt);
    if (st->code) { free(w.d); return (RustBuffer){ 0 }; }
    return w_rb(&w);
}

/* the presentation JWT of a PresentableCredential buffer, signed through the subject's signer */
static char *present(RustBuffer request, RustBuffer credential, Holder *subject, const char *mdoc_nonce, RustCallStatus *st)
{
    Value *req = arg_value(request);
    R r = rd(credential);
    Vc vc = r_vc(&r);
    free(r_str(&r));   /* descriptor map */
    for (int i = 0, n = r_i32(&r); i < 2 * n && !r.bad; i++) free(r_str(&r));
    char *response_id = r_str(&r), *res = NULL, *alg = NULL, *kid = NULL;
    const char *aud = v_gets(req, "client_id"), *nonce = v_gets(req, "nonce");
    if (!aud || !nonce || r.bad) API_GENERIC(st, "the authorization request needs a client_id and a nonce");
    else if ((alg = signer_str(subject->signer, S_ALG, st)) && (kid = signer_str(subject->signer, S_KEY_ID, st))) {
        Value *h = v_new(V_OBJ), *p = v_new(V_OBJ);
        v_put(h, "alg", v_str(alg)); v_put(h, "kid", v_str(kid)); v_put(h, "typ", v_str("vp+jwt"));
        v_put(p, "aud", v_str(aud)); v_put(p, "nonce", v_str(nonce)); v_put(p, "descriptor_id", v_str(response_id));
        v_put(p, "credential", v_str(vc.payload));
        if (mdoc_nonce) v_put(p, "mdoc_generated_nonce", v_str(mdoc_nonce));
        res = jwt_sign(subject->signer, h, p, st);
        v_free(h); v_free(p);
    }
    vc_free(&vc); free(response_id); free(alg); free(kid); v_free(req); rb_free(credential); obj_unref(subject);
    return res;
}
uint64_t FN(func_get_dif_pex_vp_token)(RustBuffer authorizationRequest, RustBuffer credential, void *secureSubject, RustBuffer mdocGeneratedNonce)
{
    RustCallStatus st = { 0 };
    char *nonce = arg_str(mdocGeneratedNonce), *token = present(authorizationRequest, credential, secureSubject, nonce, &st);
    uint64_t f = fut_rb(token ? str_rb(token) : (RustBuffer){ 0 }, st);
    free(nonce); free(token);
    return f;
}
RustBuffer FN(func_present_credential_with_proximity)(RustBuffer authorizationRequest, RustBuffer credential, void *secureSubject, RustCallStatus *st)
{
    char *token = present(authorizationRequest, credential, secureSubject, NULL, st);
    RustBuffer out = token ? bytes_rb(token, strlen(token)) : (RustBuffer){ 0 };
    free(token);
    return out;
}

/* encryptSubmission: a JWE-shaped text, not encrypted (format at the top) */
RustBuffer FN(func_encrypt_submission)(RustBuffer vpToken, RustBuffer submission, RustBuffer mdocGeneratedNonce, RustBuffer nonce, RustBuffer state, RustBuffer metadata, RustCallStatus *st)
{
    Value *vp = arg_value(vpToken), *sub = arg_value(submission), *meta = arg_value(metadata);
    char *mdoc_nonce = arg_str(mdocGeneratedNonce), *state_s = arg_optstr(state);
    Bytes n = arg_bytes(nonce);
    RustBuffer out = { 0 };
    if (!vp || !sub || !meta || meta->t != V_OBJ) API_GENERIC(st, "encrypt_submission: the verifier metadata must be a JSON object");
    else {
        const char *alg = v_gets(meta, "authorization_encrypted_response_alg"), *enc = v_gets(meta, "authorization_encrypted_response_enc");
        Value *keys = v_get(v_get(meta, "jwks"), "keys"), *h = v_new(V_OBJ), *p = v_new(V_OBJ);
        v_put(h, "alg", v_str(alg ? alg : "ECDH-ES")); v_put(h, "enc", v_str(enc ? enc : "A256GCM"));
        if (keys && keys->t == V_ARR && keys->n && v_gets(keys->items[0], "kid")) v_put(h, "kid", v_str(v_gets(keys->items[0], "kid")));
        v_put(h, "apu", v_own(b64u_str(mdoc_nonce)));
        v_put(p, "vp_token", v_copy(vp)); v_put(p, "presentation_submission", v_copy(sub));
        if (state_s) v_put(p, "state", v_str(state_s));
        char *hj = json_str(h), *pj = json_str(p), *hb = b64u_str(hj), *pb = b64u_str(pj), *iv = b64u(n.d, n.n), *tag;
        W w = { 0 }; uint8_t t[16];
        w_fmt(&w, "%s.%s", hb, pb); hash_s(t, 16, "tag", w.d, w.n); tag = b64u(t, 16); w.n = 0;
        w_txt(&w, hb); w_txt(&w, ".."); w_txt(&w, iv); w_txt(&w, "."); w_txt(&w, pb); w_txt(&w, "."); w_txt(&w, tag);
        out = w_rb(&w);
        free(hj); free(pj); free(hb); free(pb); free(iv); free(tag); v_free(h); v_free(p);
    }
    v_free(vp); v_free(sub); v_free(meta); free(mdoc_nonce); free(state_s); free(n.d);
    return out;
}

RustBuffer FN(func_get_mdoc_issuer_auth)(RustBuffer credential, RustCallStatus *st)
{
    R r = rd(credential);
    Vc vc = r_vc(&r);
    Value *m = r.bad ? NULL : mdoc_parse(vc.payload);
    RustBuffer out = { 0 };
    size_t n = 0;
    uint8_t *auth = m ? unb64(v_gets(m, "issuerAuth"), strlen(v_gets(m, "issuerAuth")), &n) : NULL;
    if (auth) out = bytes_rb(auth, n); else API_CREDENTIAL(st, 3);
    free(auth); v_free(m); vc_free(&vc); rb_free(credential);
    return out;
}

/* ---- part 2: the service side (issuance, backup service, FROST, HSM, wallet attestation, Faker) ---- */

#include "heidi_wallet_rust_services.c"

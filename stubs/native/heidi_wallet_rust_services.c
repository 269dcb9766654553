/*
 * Stand-in for the service side of the native core `heidi_wallet_rust` (part 2, included at the end of
 * heidi_wallet_rust.c, one translation unit): credential issuance (OID4VCI), the backup service (Backuper), FROST and
 * HSM signing, wallet attestation (WalletBackend), Faker, agent info of issuers. The real core talks to issuer,
 * backend, HSM and backup servers; none is rebuilt. Callbacks implemented in Kotlin (SignerFactory, BatchSigner,
 * EnterPin, EnterPassphrase, AesKeyMaterial, NativeSigner) are called through their registered vtables. Every answer
 * is computed from the inputs and from the state kept in the object handles; the backup service's store and the HSM's
 * accounts live in this process (lists keyed by base URL + email and by uuid) so that Backuper.withToken and
 * Hsm.fromUuid find what earlier calls left.
 *
 * Formats and rules of the stand-in ("b64u" = base64url without padding; H = the base file's mixing hash; a JWT is
 * the base file's JWT, signed the base file's way: signature = H(public key, "header.payload")[64]; "now" = time()):
 * - keys of the services: issuer key = software key with private key H("issuer key", issuer URL)[32]; wallet backend
 *   key = H("wallet backend key", base URL); backup service key = H("backup service key", base URL).
 * - wallet attestation = JWT of the wallet backend key, header {"alg":"ES256","typ":"oauth-client-attestation+jwt"},
 *   payload {"iss":base URL,"sub":<the key's keyId>,"iat","exp":iat+86400,"jti","cnf":{"jwk":<the key's JWK>}}.
 *   WalletBackend.getWalletAttestation keeps one per keyId in its handle; getNewWalletAttestation always makes a new
 *   one. Attestation PoP = JWT signed through the key (Kotlin callback), typ "oauth-client-attestation-pop+jwt",
 *   payload {"iss":clientId,"aud":issuer URL,"iat","jti"[,"nonce"]}. Key attestation = JWT of the backend key, typ
 *   "key-attestation+jwt", payload {"iss","iat"[,"aud"][,"nonce"],"attested_keys":[JWK...],"key_storage":[...],
 *   "user_authentication":[...]}; no keys is an error.
 * - credential offer: "<scheme>://?credential_offer=<percent-encoded JSON>" (credential_offer_uri needs a server: an
 *   error) or the JSON itself; "credential_issuer" must be an https URL, "credential_configuration_ids" a non-empty
 *   list. Grant: pre-authorized code ("tx_code" {"input_mode","length","description"} asks for a transaction code,
 *   input_mode "numeric" by default) wins over "authorization_code"; no grant = authorization code. An authorization
 *   code grant is Presentation when the authorization metadata names an "authorization_challenge_endpoint".
 * - initializeIssuance: pre-authorized: EnterTransactionCode or None; authorization code: WithPresentation(
 *   "openid4vp://?client_id=<issuer>&state=<session>", session, scope) for first-party usage with a challenge
 *   endpoint, else BrowseUrl(<authorization endpoint>?response_type=code&client_id&redirect_uri&state&code_challenge
 *   &code_challenge_method=S256&scope[&issuer_state], session), or ?client_id&request_uri with a PAR endpoint.
 *   session = b64u(H("auth session", offer JSON)[16]); scope = the configuration ids joined by spaces; PKCE needs S256.
 *   continueAuthorization with a presentation session gives Finished(code = "code." b64u(H("code", session +
 *   presentation session)[16])), without one WithPresentation again (challenge endpoint given) or BrowseUrl.
 *   tokenRequestWithDpop takes "code" (and "state", which must be the session) from the finish URL's query.
 *   sendFrostPar gives "urn:ietf:params:oauth:request_uri:" b64u(H("par", session + FROST wallet attestation)[16]).
 * - tokens: access token = JWT of the issuer key, typ "at+jwt", payload {"iss","sub":client id,"token_use":"access","grant_type","iat",
 *   "exp":iat+3600,"jti","cnf":{"jkt":b64u(H("jkt", DPoP key JWK)[32])}[,"client_attestation":b64u(H(attestation)[16])]};
 *   refresh token = the same with typ "rt+jwt", "token_use":"refresh" and no exp; c_nonce = b64u(16 random bytes); dpopKeyReference = the
 *   DPoP key's keyReference. The DPoP key is updateDpop's key, else the authKey; a DPoP proof (typ "dpop+jwt") is
 *   signed through it for every token request. Tokens handed back are checked against the issuer key (TokenException).
 * - credentials: for each offered configuration, numCredentialsPerType holders from the SignerFactory (KeyType
 *   HARDWARE when the configuration's proof_types_supported.jwt asks for key_attestations_required, else SOFTWARE);
 *   each holder signs a proof JWT (typ "openid4vci-proof+jwt", header jwk = its publicKeyJwk, payload {"iss":client
 *   id,"aud":issuer,"iat","nonce":c_nonce}); the credential is bound to that JWK. Formats by the configuration's
 *   "format" (without metadata: mso_mdoc when the id names mdoc, else dc+sd-jwt): dc+sd-jwt/vc+sd-jwt = the base
 *   file's SD-JWT (issuer key, typ "dc+sd-jwt", iss, iat, vct, cnf.jwk; disclosed "credential_configuration_id",
 *   "index"); mso_mdoc = the base file's mdoc (docType = "doctype" or the id, nameSpaces {docType: {
 *   "credential_configuration_id","index"}}, issuerAuth = issuer signature over docType + JWK, plus "deviceKey");
 *   jwt_vc_json/ldp_vc/jwt_vc_json-ld = JWT VC, open_badge = JWT, bbs-termwise = b64u(JSON claims) "." b64u(issuer
 *   signature). A configuration with "deferred": true in the metadata gets a transaction id b64u(H("transaction",
 *   ...)[16]) kept in the issuance handle; pollDeferredCredentials turns it into the credential.
 *   Errors: offer or metadata = AgentParse(Issuer(UrlInvalid | Generic)); a token not of this issuer, expired or
 *   missing = Backend(TokenException); a transaction code the offer asks for, missing or not of its length or input
 *   mode = Credential(InvalidTransactionCode); no offered configuration of a CredentialType or an unknown format =
 *   Credential(Format); wrong state, session, PKCE method, DPoP algorithm or transaction id = Generic.
 * - Backuper: verification code = CRC-32 (the zip one) of the email in lower case, modulo 10^6, as 6 digits.
 *   getToken = withToken's token, else a JWT of the backup service key {"iss":base URL,"sub":client id,"email":email}.
 *   createBackup needs a verified user (or a withToken Backuper); the store is keyed by base URL + email.
 *   Errors: ApiException.Backend(BackupApiException(title, detail, HTTP status)) (400 invalid email or code, 401 not
 *   verified, 404 no backup, 409 finalize before start); getToken: BackendException.TokenException.
 * - FROST: a 32-byte group secret s, shared with Shamir over GF(256) bytewise, threshold min: splits x = 1..max, and
 *   x = max+1 for the passphrase part. Split.identifier = 32-byte big-endian scalar x; Split.package = "FSP1" ||
 *   group id H("frost group", pub)[8] || min || x || y[32]; passphrase blob = "FPP1" || group id || min || x ||
 *   y XOR H("frost passphrase", passphrase "\n" lower(email))[32] || H("frost tag", y + group id)[16]; the generated
 *   passphrase = four dash-joined groups of 5 b64u characters; pubKeyPackage = "FPK1" || min || max || pub[65];
 *   pub = the base file's software public key of s; alg ES256. sign decrypts the passphrase part (tag mismatch =
 *   InvalidPassphrase), rebuilds s from it and min-1 splits, checks it against pub and signs like every signer of the
 *   stand-in: H(pub, payload)[64]; verify recomputes that (SignatureInvalid otherwise).
 * - FrostHsm: uuid = UUID form of H("frost hsm uuid", base URL + email + pub)[16]; register gives (uuid, pub, wallet
 *   attestation for the FROST key); sign asks the passphrase through the Kotlin EnterPassphrase and signs with the
 *   FrostSigner; a PoP is a JWT signed that way.
 * - Hsm: register asks the PIN (EnterPin) and the key material (AesKeyMaterial: key of 16 or 32 bytes, nonce of 12)
 *   through the Kotlin callbacks and the device key's public key (NativeSigner), which also signs the registration;
 *   uuid = UUID form of H("hsm uuid", base URL + device public key)[16]; PIN verifier = H("hsm pin", key + nonce + PIN);
 *   HSM key = software key H("hsm key", uuid); every signing call asks the PIN again (InvalidPin on mismatch, PinAborted
 *   when the callback fails or gives an empty PIN). batchKeys adds 5 keys "<uuid>/<n>" (software keys H("hsm batch
 *   key", keyId)) and signs the concatenated public keys with the HSM key; signBatchAll signs payload i with batch key
 *   i; changePin checks the PIN of the Hsm's own callbacks and sets the one of the new callbacks.
 * - AgentInfo of an issuer: Issuer(URL), name = metadata display name or host, domain = host, trustAnchor = the URL
 *   when setTrust lists it (else ""), valid = true, trusted = listed by setTrust.
 * - Faker.doRequests(lastTimestamps): lastTimestamps = JSON object {URL: unix seconds}; a decoy GET of the base URL
 *   (the base file's http_get, through setProxy's proxy if set) is due when its last one is 60 s old or missing; the
 *   answer is the updated object; a failed request (not 2xx, unreachable) = Generic(Network(status, body, headers)).
 */
#include <time.h>
#include <ctype.h>

/* ---- helpers of the services ---- */

#define API_ISSUER_URL(st, msg) fail_typed(st, msg, 3, 3, 2, 1)       /* AgentParse(Issuer(UrlInvalid(msg))) */
#define API_ISSUER(st, msg) fail_typed(st, msg, 3, 3, 2, 2)           /* AgentParse(Issuer(Generic(msg))) */
#define API_TOKEN(st, msg) fail_typed(st, msg, 2, 5, 4)               /* Backend(TokenException(msg)) */
#define API_FROST(st, kind, msg) fail_typed(st, msg, 2, 7, kind)      /* Frost(kind(msg)) */
#define API_HSM(st, kind) fail_typed(st, NULL, 2, 8, kind)            /* Hsm(kind) */
#define API_HSM_MSG(st, kind, msg) fail_typed(st, msg, 2, 8, kind)    /* Hsm(InvalidResult=10 / Register=11 / Batch=12 (msg)) */
enum { HSM_AES = 1, HSM_UNKNOWN = 4, HSM_PIN_ABORTED = 5, HSM_NO_KEY = 7, HSM_INVALID_PIN = 9, HSM_REGISTER = 11, HSM_BATCH = 12 };
enum { FROST_TOO_FEW = 1, FROST_SIG_INVALID = 2, FROST_INIT = 4, FROST_SIGNING = 5, FROST_HSM = 8, FROST_PASSPHRASE = 9 };

/* helpers of this file */
static uint64_t fut_obj(void *p, RustCallStatus st) { return fut_new(st, (Future){ .v.p = p }); }
static char *hex_of(const uint8_t *p, size_t n) { W w = { 0 }; for (size_t i = 0; i < n; i++) w_fmt(&w, "%02x", p[i]); return w_cstr(&w); }
static int signer_get_bytes(Signer *s, int m, Bytes *res, RustCallStatus *st)
{
    RustBuffer out = signer_call(s, m, (RustBuffer){ 0 }, st);
    if (!signer_ok(st)) return 0;
    *res = arg_bytes(out);
    return 1;
}
static void api_backup(RustCallStatus *st, const char *title, const char *detail, int status)
{
    W w = { 0 };
    w_i32(&w, 5); w_i32(&w, 1); w_str(&w, title); w_i8(&w, 1); w_str(&w, detail); w_be(&w, status, 2);
    fail(st, 1, w_rb(&w));
}
static char *sdup(const char *s) { return s ? strdup(s) : NULL; }
static char *cat(const char *a, const char *b) { W w = { 0 }; w_txt(&w, a); w_txt(&w, b); return w_cstr(&w); }
/* appends strings; the list ends with NULL */
static void w_cat(W *w, ...) { va_list a; va_start(a, w); for (const char *s; (s = va_arg(a, const char *));) w_txt(w, s); va_end(a); }
/* "b64u(header).b64u(payload)" of two JSON values */
static char *jwt_input(const Value *h, const Value *p)
{
    char *hj = json_str(h), *pj = json_str(p), *hb = b64u_str(hj), *pb = b64u_str(pj);
    W w = { 0 }; w_cat(&w, hb, ".", pb, NULL);
    free(hj); free(pj); free(hb); free(pb);
    return w_cstr(&w);
}
static char *b64u_hash(const char *label, const void *p, size_t n, size_t len) { uint8_t h[64]; hash_s(h, len, label, p, n); return b64u(h, len); }
static char *random_id(void) { uint8_t r[16]; random_bytes(r, 16); return b64u(r, 16); }
static char *uuid_of(const uint8_t h[16])
{
    uint8_t b[16]; memcpy(b, h, 16); b[6] = (b[6] & 15) | 0x40; b[8] = (b[8] & 0x3f) | 0x80;
    char *x = hex_of(b, 16); W w = { 0 };
    w_fmt(&w, "%.8s-%.4s-%.4s-%.4s-%.12s", x, x + 8, x + 12, x + 16, x + 20); free(x);
    return w_cstr(&w);
}
static Signer *service_key(const char *label, const char *url) { uint8_t k[32]; hash_s(k, 32, label, url, strlen(url)); return signer_software(k); }
static Value *parse_or_str(const char *s) { Value *v = json_parse(s); return v ? v : v_str(s); }
static int str_in(const Value *arr, const char *s)
{
    for (int i = 0; arr && arr->t == V_ARR && i < arr->n; i++) if (arr->items[i]->t == V_STR && !strcmp(arr->items[i]->s, s)) return 1;
    return 0;
}
/* an optional sequence of strings as a Value array (NULL for None); takes the buffer */
static Value *arg_optstrs(RustBuffer b)
{
    R r = rd(b); Value *a = NULL;
    if (r_i8(&r)) { a = v_new(V_ARR); int n = r_i32(&r); for (int i = 0; i < n && !r.bad; i++) v_push(a, v_own(r_str(&r))); }
    rb_free(b);
    return a;
}
static Value *r_strs(R *r) { Value *a = v_new(V_ARR); int n = r_i32(r); for (int i = 0; i < n && !r->bad; i++) v_push(a, v_own(r_str(r))); return a; }
/* the payload of a JWT signed by pub, or NULL */
static Value *jwt_check(const char *jwt, const uint8_t pub[65])
{
    const char *d1 = jwt ? strchr(jwt, '.') : NULL, *d2 = d1 ? strchr(d1 + 1, '.') : NULL;
    if (!d2) return NULL;
    size_t n = 0; uint8_t want[64], *sig = unb64(d2 + 1, strlen(d2 + 1), &n);
    hash2(want, 64, pub, 65, jwt, d2 - jwt);
    int ok = sig && n == 64 && !memcmp(sig, want, 64);
    free(sig);
    return ok ? jwt_payload(jwt) : NULL;
}
static Value *jwt_header_of(const char *alg, const char *typ)
{
    Value *h = v_new(V_OBJ);
    v_put(h, "alg", v_str(alg)); v_put(h, "typ", v_str(typ));
    return h;
}
/* a JWT signed through a signer (the base file's jwt_sign); frees header and payload */
static char *jwt_make(Signer *s, Value *header, Value *payload, RustCallStatus *st)
{
    char *res = jwt_sign(s, header, payload, st);
    v_free(header); v_free(payload);
    return res;
}
/* host of an https URL, NULL when it is none */
static char *url_host(const char *url)
{
    if (!url || strncmp(url, "https://", 8)) return NULL;
    const char *h = url + 8; size_t n = strcspn(h, "/?#:");
    return n ? strndup(h, n) : NULL;
}
/* the decoded value of a query parameter of a URL, NULL when absent */
static char *query_param(const char *url, const char *name)
{
    const char *q = strchr(url, '?');
    size_t len = strlen(name);
    for (const char *p = q; p && *p; p = strchr(p + 1, '&')) {
        p++;
        if (!strncmp(p, name, len) && p[len] == '=') return pct_decode(p + len + 1, strcspn(p + len + 1, "&#"));
        p--;
    }
    return NULL;
}
static char *url_encode(const char *s)
{
    W w = { 0 };
    for (; *s; s++) if (strchr("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~", *s)) w_raw(&w, s, 1); else w_fmt(&w, "%%%02X", (unsigned char)*s);
    return w_cstr(&w);
}

/* ---- callbacks implemented in Kotlin ---- */

static Foreign *foreign_cb(void *handle, CbFree release) { return foreign(handle, release, sizeof(Foreign)); }
static int cb_ok(RustCallStatus *cst) { int ok = cst->code == 0; rb_free(cst->err); cst->err = (RustBuffer){ 0 }; return ok; }
/* EnterPin.pin() -> bytes; 0 when the callback failed */
static int ask_pin(Foreign *pin, Bytes *out)
{
    RustCallStatus cst = { 0 }; RustBuffer rb = { 0 };
    vt_pin.pin(pin->handle, &rb, &cst);
    if (!cb_ok(&cst)) return 0;
    *out = arg_bytes(rb);
    return 1;
}
static int ask_aes(Foreign *aes, Bytes *key, Bytes *nonce)
{
    RustCallStatus cst = { 0 }; RustBuffer k = { 0 }, n = { 0 };
    vt_aes.get_key(aes->handle, &k, &cst);
    if (!cb_ok(&cst)) return 0;
    *key = arg_bytes(k);
    vt_aes.get_nonce(aes->handle, &n, &cst);
    if (!cb_ok(&cst)) { free(key->d); return 0; }
    *nonce = arg_bytes(n);
    return 1;
}
static char *ask_passphrase(Foreign *cb)
{
    RustCallStatus cst = { 0 }; RustBuffer rb = { 0 };
    vt_pass.passphrase(cb->handle, &rb, &cst);
    return cb_ok(&cst) ? arg_str(rb) : NULL;
}

static Signer *factory_signer(Foreign *f, int key_type, RustCallStatus *st)
{
    W w = { 0 }; w_i32(&w, key_type);
    void *handle = NULL;
    vt_factory.new_signer(f->handle, w_rb(&w), &handle, st);
    return st->code ? NULL : signer_foreign(handle);
}

/* ---- wallet attestation: WalletBackend ---- */

typedef struct { char *kid, *att; } Cached;
typedef struct { Obj o; char *base; Cached *cache; int n; } Backend;
static void backend_drop(Obj *o)
{
    Backend *b = (Backend *)o;
    for (int i = 0; i < b->n; i++) { free(b->cache[i].kid); free(b->cache[i].att); }
    free(b->cache); free(b->base);
}
void *FN(constructor_walletbackend_new)(RustBuffer baseUrl, RustCallStatus *st)
{
    Backend *b = obj_new(sizeof *b, backend_drop);
    b->base = arg_str(baseUrl);
    return b;
}
/* an attestation by the backend at base for a key given by its id and JWK */
static char *attestation_for(const char *base, const char *kid, const char *jwk, RustCallStatus *st)
{
    Value *p = v_new(V_OBJ), *cnf = v_new(V_OBJ);
    long now = time(NULL);
    v_put(p, "iss", v_str(base)); v_put(p, "sub", v_str(kid));
    v_put(p, "iat", v_num(now)); v_put(p, "exp", v_num(now + 86400)); v_put(p, "jti", v_own(random_id()));
    v_put(cnf, "jwk", parse_or_str(jwk)); v_put(p, "cnf", cnf);
    Signer *k = service_key("wallet backend key", base);
    char *jwt = jwt_make(k, jwt_header_of("ES256", "oauth-client-attestation+jwt"), p, st);
    obj_unref(k);
    return jwt;
}
static char *signer_attestation(const char *base, Signer *key, RustCallStatus *st)
{
    char *kid = signer_str(key, S_KEY_ID, st), *jwk = kid ? signer_str(key, S_PUBLIC_KEY_JWK, st) : NULL;
    char *att = jwk ? attestation_for(base, kid, jwk, st) : NULL;
    free(kid); free(jwk);
    return att;
}
static uint64_t backend_attestation(Backend *b, void *key, int fresh)
{
    RustCallStatus st = { 0 };
    Signer *s = signer_foreign(key);
    char *kid = signer_str(s, S_KEY_ID, &st), *att = NULL;
    int i = 0;
    while (kid && i < b->n && strcmp(b->cache[i].kid, kid)) i++;
    if (kid && i < b->n && !fresh) att = strdup(b->cache[i].att);
    else if (kid && (att = signer_attestation(b->base, s, &st))) {
        if (i == b->n) { b->cache = realloc(b->cache, ++b->n * sizeof *b->cache); b->cache[i].kid = strdup(kid); }
        else free(b->cache[i].att);
        b->cache[i].att = strdup(att);
    }
    RustBuffer out = att ? str_rb(att) : (RustBuffer){ 0 };
    free(kid); free(att); obj_unref(s);
    return fut_rb(out, st);
}
uint64_t FN(method_walletbackend_get_wallet_attestation)(void *p, void *key) { return unref_fut(p, backend_attestation(p, key, 0)); }
uint64_t FN(method_walletbackend_get_new_wallet_attestation)(void *p, void *key) { return unref_fut(p, backend_attestation(p, key, 1)); }

static char *attestation_pop(Signer *s, const char *client_id, const char *aud, const char *nonce, RustCallStatus *st)
{
    char *alg = signer_str(s, S_ALG, st);
    if (!alg) return NULL;
    Value *p = v_new(V_OBJ);
    v_put(p, "iss", v_str(client_id)); v_put(p, "aud", v_str(aud)); v_put(p, "iat", v_num(time(NULL))); v_put(p, "jti", v_own(random_id()));
    if (nonce) v_put(p, "nonce", v_str(nonce));
    char *jwt = jwt_make(s, jwt_header_of(alg, "oauth-client-attestation-pop+jwt"), p, st);
    free(alg);
    return jwt;
}
RustBuffer FN(method_walletbackend_generate_wallet_attestation_pop)(void *p, void *key, RustBuffer clientId, RustBuffer credentialIssuerUrl, RustBuffer nonce, RustCallStatus *st)
{
    Signer *s = signer_foreign(key);
    char *cid = arg_str(clientId), *aud = arg_str(credentialIssuerUrl), *n = arg_optstr(nonce), *jwt = NULL;
    if (!*cid) API_GENERIC(st, "generate_wallet_attestation_pop: empty client id");
    else jwt = attestation_pop(s, cid, aud, n, st);
    RustBuffer out = jwt ? str_rb(jwt) : (RustBuffer){ 0 };
    free(cid); free(aud); free(n); free(jwt); obj_unref(s);
    return unref_rb(p, out);
}
uint64_t FN(method_walletbackend_get_key_attestation)(void *p, RustBuffer clientNonce, RustBuffer audience, RustBuffer keyStorage, RustBuffer userAuthentication, RustBuffer keys)
{
    RustCallStatus st = { 0 };
    Backend *b = p;
    char *nonce = arg_optstr(clientNonce), *aud = arg_optstr(audience), *jwt = NULL;
    R rs = rd(keyStorage), ru = rd(userAuthentication), rk = rd(keys);
    Value *storage = r_strs(&rs), *auth = r_strs(&ru), *attested = v_new(V_ARR), *pl = v_new(V_OBJ);
    int n = r_i32(&rk);
    if (n < 0 || (size_t)n * 8 > rk.n) n = 0;
    for (int i = 0; i < n; i++) {
        Signer *s = signer_foreign((void *)(uintptr_t)r_i64(&rk));
        char *jwk = st.code ? NULL : signer_str(s, S_PUBLIC_KEY_JWK, &st);
        if (jwk) v_push(attested, parse_or_str(jwk));
        free(jwk); obj_unref(s);
    }
    if (!st.code && !n) API_GENERIC(&st, "get_key_attestation: no keys to attest");
    if (!st.code) {
        v_put(pl, "iss", v_str(b->base)); v_put(pl, "iat", v_num(time(NULL)));
        if (aud) v_put(pl, "aud", v_str(aud));
        if (nonce) v_put(pl, "nonce", v_str(nonce));
        v_put(pl, "attested_keys", attested); v_put(pl, "key_storage", storage); v_put(pl, "user_authentication", auth);
        attested = storage = auth = NULL;
        Signer *k = service_key("wallet backend key", b->base);
        jwt = jwt_make(k, jwt_header_of("ES256", "key-attestation+jwt"), pl, &st);
        pl = NULL; obj_unref(k);
    }
    RustBuffer out = jwt ? str_rb(jwt) : (RustBuffer){ 0 };
    v_free(storage); v_free(auth); v_free(attested); v_free(pl);
    free(nonce); free(aud); free(jwt); rb_free(keyStorage); rb_free(userAuthentication); rb_free(keys);
    return unref_fut(p, fut_rb(out, st));
}

/* ---- Faker ---- */

typedef struct { Obj o; char *base; } Faker;
static void faker_drop(Obj *o) { free(((Faker *)o)->base); }
void *FN(constructor_faker_new)(RustBuffer baseUrl, RustCallStatus *st)
{
    Faker *f = obj_new(sizeof *f, faker_drop);
    f->base = arg_str(baseUrl);
    return f;
}
uint64_t FN(method_faker_do_requests)(void *p, RustBuffer lastTimestamps)
{
    RustCallStatus st = { 0 };
    Faker *f = p;
    char *last = arg_optstr(lastTimestamps), *res = NULL;
    Value *ts = last ? json_parse(last) : v_new(V_OBJ);
    int ok = ts && ts->t == V_OBJ;
    for (int i = 0; ok && i < ts->n; i++) ok = ts->items[i]->t == V_NUM;
    if (!ok) API_GENERIC(&st, "do_requests: lastTimestamps is not a JSON object of timestamps");
    else {
        long now = time(NULL);
        Value *prev = v_get(ts, f->base);
        if (!prev || now - prev->num >= 60) {   /* due: the decoy request, through the proxy of setProxy if one is set */
            W body = { 0 }, headers = { 0 };
            int status = 0;
            if (http_get(f->base, &status, &body, &headers) || status / 100 != 2) fail_network(&st, status, &body, &headers);
            else v_put(ts, f->base, v_num(now));
            free(body.d); free(headers.d);
        }
        if (!st.code) res = json_str(ts);
    }
    RustBuffer out = res ? str_rb(res) : (RustBuffer){ 0 };
    v_free(ts); free(last); free(res);
    return unref_fut(p, fut_rb(out, st));
}

/* ---- backup service: Backuper ---- */

typedef struct Stored { char *key; Bytes blob; struct Stored *next; } Stored;
static Stored *backups;
static Stored **stored_find(const char *key) { Stored **s = &backups; while (*s && strcmp((*s)->key, key)) s = &(*s)->next; return s; }

typedef struct { Obj o; char *base, *email, *client_id, *token; int verified, started; } Backuper;
static void backuper_drop(Obj *o) { Backuper *b = (Backuper *)o; free(b->base); free(b->email); free(b->client_id); free(b->token); }

typedef struct { Obj o; char *redirect, *client_id, *client_secret; } Settings;
static void settings_drop(Obj *o) { Settings *s = (Settings *)o; free(s->redirect); free(s->client_id); free(s->client_secret); }
void *FN(constructor_oidcsettings_new)(RustBuffer redirectUrl, RustBuffer clientId, RustBuffer clientSecret, RustCallStatus *st)
{
    Settings *s = obj_new(sizeof *s, settings_drop);
    s->redirect = arg_str(redirectUrl); s->client_id = arg_str(clientId); s->client_secret = arg_optstr(clientSecret);
    return s;
}

void *FN(constructor_backuper_new)(void *oidcSettings, RustBuffer baseUrl, RustBuffer email, RustCallStatus *st)
{
    Backuper *b = obj_new(sizeof *b, backuper_drop);
    b->client_id = strdup(((Settings *)oidcSettings)->client_id);
    b->base = arg_str(baseUrl); b->email = arg_str(email);
    obj_unref(oidcSettings);
    return b;
}
void *FN(constructor_backuper_with_token)(RustBuffer accessToken, void *oidcSettings, RustBuffer baseUrl, RustBuffer email, RustCallStatus *st)
{
    Backuper *b = FN(constructor_backuper_new)(oidcSettings, baseUrl, email, st);
    b->token = arg_str(accessToken);
    b->verified = *b->token != 0;
    return b;
}
static char *verification_code(const char *email)
{
    uint32_t crc = 0xffffffff;
    for (const char *c = email; *c; c++) {
        crc ^= (uint8_t)(*c >= 'A' && *c <= 'Z' ? *c + 32 : *c);
        for (int k = 0; k < 8; k++) crc = crc >> 1 ^ (crc & 1 ? 0xedb88320 : 0);
    }
    char *code = malloc(7); snprintf(code, 7, "%06u", (unsigned)(~crc % 1000000));
    return code;
}
static char *backup_key(Backuper *b) { W w = { 0 }; w_cat(&w, b->base, "\n", b->email, NULL); return w_cstr(&w); }

uint64_t FN(method_backuper_get_token)(void *p)
{
    RustCallStatus st = { 0 };
    Backuper *b = p;
    char *tok = NULL;
    if (b->token) { if (*b->token) tok = strdup(b->token); else fail_typed(&st, "empty access token", 1, 4); }
    else if (!*b->client_id) fail_typed(&st, "no client id to log in with", 1, 4);   /* BackendException.TokenException */
    else {
        Value *pl = v_new(V_OBJ);
        v_put(pl, "iss", v_str(b->base)); v_put(pl, "sub", v_str(b->client_id)); v_put(pl, "email", v_str(b->email));
        Signer *k = service_key("backup service key", b->base);
        tok = jwt_make(k, jwt_header_of("ES256", "at+jwt"), pl, &st);
        obj_unref(k);
    }
    RustBuffer out = tok ? str_rb(tok) : (RustBuffer){ 0 };
    free(tok);
    return unref_fut(p, fut_rb(out, st));
}
uint64_t FN(method_backuper_verify_user_start)(void *p)
{
    RustCallStatus st = { 0 };
    Backuper *b = p;
    const char *at = strchr(b->email, '@');
    if (!at || at == b->email || !strchr(at, '.')) api_backup(&st, "invalid email", b->email, 400);
    else b->started = 1;
    return unref_fut(p, fut_void(st));
}
uint64_t FN(method_backuper_verify_user_finalize)(void *p, RustBuffer verificationCode)
{
    RustCallStatus st = { 0 };
    Backuper *b = p;
    char *code = arg_str(verificationCode), *want = verification_code(b->email);
    if (!b->started) api_backup(&st, "verification not started", "call verifyUserStart first", 409);
    else if (strcmp(code, want)) api_backup(&st, "invalid verification code", code, 400);
    else b->verified = 1;
    free(code); free(want);
    return unref_fut(p, fut_void(st));
}
uint64_t FN(method_backuper_create_backup)(void *p, RustBuffer blob)
{
    RustCallStatus st = { 0 };
    Backuper *b = p;
    char *text = arg_str(blob), *key = backup_key(b);
    if (!b->verified) api_backup(&st, "user not verified", b->email, 401);
    else if (!*text) api_backup(&st, "empty backup", b->email, 400);
    else {
        Stored **s = stored_find(key);
        if (!*s) { *s = calloc(1, sizeof **s); (*s)->key = strdup(key); }
        free((*s)->blob.d);
        (*s)->blob = (Bytes){ (uint8_t *)strdup(text), strlen(text) };
    }
    free(text); free(key);
    return unref_fut(p, fut_void(st));
}
uint64_t FN(method_backuper_get_backup)(void *p)
{
    RustCallStatus st = { 0 };
    Backuper *b = p;
    char *key = backup_key(b);
    Stored *s = *stored_find(key);
    RustBuffer out = { 0 };
    if (!b->verified) api_backup(&st, "user not verified", b->email, 401);
    else if (!s) api_backup(&st, "no backup", b->email, 404);
    else out = rb_new(s->blob.d, s->blob.n);
    free(key);
    return unref_fut(p, fut_rb(out, st));
}
uint64_t FN(method_backuper_delete_backup)(void *p)
{
    RustCallStatus st = { 0 };
    Backuper *b = p;
    char *key = backup_key(b);
    Stored **s = stored_find(key), *gone = *s;
    if (!b->verified) api_backup(&st, "user not verified", b->email, 401);
    else if (!gone) api_backup(&st, "no backup", b->email, 404);
    else { *s = gone->next; free(gone->key); free(gone->blob.d); free(gone); }
    free(key);
    return unref_fut(p, fut_void(st));
}

/* ---- FROST signer ---- */

typedef struct { Obj o; int t, n; uint8_t pub[65], gid[8]; Bytes *ids, *pkgs; Bytes blob, blob_id; char *passphrase; } Frost;
static void frost_drop(Obj *o)
{
    Frost *f = (Frost *)o;
    for (int i = 0; i < f->n; i++) { free(f->ids[i].d); free(f->pkgs[i].d); }
    free(f->ids); free(f->pkgs); free(f->blob.d); free(f->blob_id.d); free(f->passphrase);
}
static Bytes bytes_dup(const void *p, size_t n) { Bytes b = { malloc(n + 1), n }; memcpy(b.d, p, n); return b; }
static Bytes frost_identifier(int x) { Bytes b = { calloc(33, 1), 32 }; b.d[31] = x; return b; }
static void frost_key(uint8_t key[32], const char *passphrase, const char *email)
{
    W w = { 0 }; w_txt(&w, passphrase); w_txt(&w, "\n");
    for (const char *c = email; *c; c++) w_i8(&w, *c >= 'A' && *c <= 'Z' ? *c + 32 : *c);
    hash_s(key, 32, "frost passphrase", w.d, w.n); free(w.d);
}
static void frost_tag(uint8_t tag[16], const uint8_t y[32], const uint8_t gid[8])
{
    uint8_t b[40]; memcpy(b, y, 32); memcpy(b + 32, gid, 8); hash_s(tag, 16, "frost tag", b, 40);
}
static void frost_set_pub(Frost *f, const uint8_t pub[65]) { memcpy(f->pub, pub, 65); hash_s(f->gid, 8, "frost group", pub, 65); }

void *FN(constructor_frostsigner_new)(uint16_t minSigners, uint16_t maxSigners, RustBuffer email, RustCallStatus *st)
{
    char *mail = arg_str(email);
    int t = minSigners, n = maxSigners;
    if (t < 2 || t > n || n > 253) { fail_typed(st, "need 2 <= minSigners <= maxSigners <= 253", 1, FROST_INIT); free(mail); return NULL; }
    if (!*mail) { fail_typed(st, "empty email", 1, FROST_INIT); free(mail); return NULL; }
    Frost *f = obj_new(sizeof *f, frost_drop);
    uint8_t s[32], coef[32][253], rnd[15], key[32];
    random_bytes(s, 32);
    Signer *k = signer_software(s); frost_set_pub(f, k->pub); obj_unref(k);
    for (int i = 0; i < 32; i++) { coef[i][0] = s[i]; random_bytes(coef[i] + 1, t - 1); }
    f->t = t; f->n = n;
    f->ids = calloc(n, sizeof *f->ids); f->pkgs = calloc(n, sizeof *f->pkgs);
    random_bytes(rnd, 15);
    char *r = b64u(rnd, 15);
    W pw = { 0 }; w_fmt(&pw, "%.5s-%.5s-%.5s-%.5s", r, r + 5, r + 10, r + 15); free(r);
    f->passphrase = w_cstr(&pw);
    frost_key(key, f->passphrase, mail);
    for (int x = 1; x <= n + 1; x++) {
        uint8_t y[32];
        for (int i = 0; i < 32; i++) { uint8_t v = 0; for (int c = t - 1; c >= 0; c--) v = gf_mul(v, x) ^ coef[i][c]; y[i] = v; }
        W w = { 0 };
        w_txt(&w, x <= n ? "FSP1" : "FPP1"); w_raw(&w, f->gid, 8); w_i8(&w, t); w_i8(&w, x);
        if (x <= n) { w_raw(&w, y, 32); f->ids[x - 1] = frost_identifier(x); f->pkgs[x - 1] = (Bytes){ w.d, w.n }; continue; }
        uint8_t tag[16], enc[32];
        frost_tag(tag, y, f->gid);
        for (int i = 0; i < 32; i++) enc[i] = y[i] ^ key[i];
        w_raw(&w, enc, 32); w_raw(&w, tag, 16);
        f->blob = (Bytes){ w.d, w.n }; f->blob_id = frost_identifier(x);
    }
    free(mail);
    return f;
}
static void w_splits(W *w, Frost *f) { w_i32(w, f->n); for (int i = 0; i < f->n; i++) { w_bytes(w, f->ids[i].d, f->ids[i].n); w_bytes(w, f->pkgs[i].d, f->pkgs[i].n); } }
static void w_pubpkg(W *w, Frost *f) { w_i32(w, 4 + 2 + 65); w_txt(w, "FPK1"); w_i8(w, f->t); w_i8(w, f->n); w_raw(w, f->pub, 65); }
RustBuffer FN(method_frostsigner_get_alg)(void *p, RustCallStatus *st) { return unref_rb(p, str_rb("ES256")); }
RustBuffer FN(method_frostsigner_get_public_key)(void *p, RustCallStatus *st) { return unref_rb(p, bytes_rb(((Frost *)p)->pub, 65)); }
RustBuffer FN(method_frostsigner_get_public_key_as_jwk)(void *p, RustCallStatus *st) { char *j = ec_jwk(((Frost *)p)->pub); RustBuffer r = str_rb(j); free(j); return unref_rb(p, r); }
RustBuffer FN(method_frostsigner_get_splits)(void *p, RustCallStatus *st) { W w = { 0 }; w_splits(&w, p); return unref_rb(p, w_rb(&w)); }
RustBuffer FN(method_frostsigner_get_passphrase_split)(void *p, RustCallStatus *st)
{
    Frost *f = p; W w = { 0 };
    w_bytes(&w, f->blob.d, f->blob.n); w_bytes(&w, f->blob_id.d, f->blob_id.n);
    w_i8(&w, f->passphrase != NULL); if (f->passphrase) w_str(&w, f->passphrase);
    return unref_rb(p, w_rb(&w));
}
RustBuffer FN(method_frostsigner_get_backup_payload)(void *p, RustCallStatus *st)
{
    Frost *f = p; W w = { 0 };
    w_splits(&w, f); w_bytes(&w, f->blob.d, f->blob.n); w_bytes(&w, f->blob_id.d, f->blob_id.n); w_pubpkg(&w, f);
    return unref_rb(p, w_rb(&w));
}
void *FN(constructor_frostsigner_from_packages)(RustBuffer splits, RustBuffer passPhrasePart, RustBuffer pubKeyPackage, RustCallStatus *st)
{
    Bytes pk = arg_bytes(pubKeyPackage);
    R rs = rd(splits), rp = rd(passPhrasePart);
    Frost *f = obj_new(sizeof *f, frost_drop);
    const char *err = NULL;
    if (pk.n != 71 || memcmp(pk.d, "FPK1", 4)) err = "not a FROST public key package";
    else { frost_set_pub(f, pk.d + 6); f->t = pk.d[4]; }
    int n = r_i32(&rs);
    if (!err && (n < 0 || (size_t)n > rs.n)) err = "malformed splits";
    f->ids = calloc(n > 0 ? n : 1, sizeof *f->ids); f->pkgs = calloc(n > 0 ? n : 1, sizeof *f->pkgs);
    for (int i = 0; !err && i < n; i++) {
        f->ids[i] = r_bytes(&rs); f->pkgs[i] = r_bytes(&rs); f->n = i + 1;
        Bytes *k = &f->pkgs[i];
        if (rs.bad || k->n != 46 || memcmp(k->d, "FSP1", 4) || memcmp(k->d + 4, f->gid, 8) || f->ids[i].n != 32 || f->ids[i].d[31] != k->d[13]) err = "a split does not belong to this public key";
    }
    f->blob = r_bytes(&rp); f->blob_id = r_bytes(&rp); f->passphrase = r_optstr(&rp);
    if (!err && (rp.bad || f->blob.n != 62 || memcmp(f->blob.d, "FPP1", 4) || memcmp(f->blob.d + 4, f->gid, 8))) err = "the passphrase part does not belong to this public key";
    if (!err && n < f->t - 1) err = "too few splits for the threshold";
    free(pk.d); rb_free(splits); rb_free(passPhrasePart);
    if (err) { fail_msg(st, "frostsigner_from_packages: %s", err); obj_unref(f); return NULL; }
    return f;
}
/* signs payload with the passphrase part and min-1 splits: the FrostException kind (0 = ok) and *sig */
static int frost_sign(Frost *f, const uint8_t *payload, size_t n, const char *passphrase, const char *email, Bytes *sig, const char **err)
{
    uint8_t key[32], y[32], tag[16], s[32] = { 0 };
    frost_key(key, passphrase, email);
    for (int i = 0; i < 32; i++) y[i] = f->blob.d[14 + i] ^ key[i];
    frost_tag(tag, y, f->gid);
    if (memcmp(tag, f->blob.d + 46, 16)) { *err = "wrong passphrase or email"; return FROST_PASSPHRASE; }
    if (f->n < f->t - 1) { *err = "too few splits"; return FROST_TOO_FEW; }
    const uint8_t *ys[256]; uint8_t xs[256];
    xs[0] = f->blob.d[13]; ys[0] = y;
    for (int i = 1; i < f->t; i++) { xs[i] = f->pkgs[i - 1].d[13]; ys[i] = f->pkgs[i - 1].d + 14; }
    for (int i = 0; i < f->t; i++) {
        uint8_t num = 1, den = 1;
        for (int j = 0; j < f->t; j++) if (j != i) { num = gf_mul(num, xs[j]); den = gf_mul(den, xs[j] ^ xs[i]); }
        uint8_t l = gf_mul(num, gf_inv(den));
        for (int b = 0; b < 32; b++) s[b] ^= gf_mul(ys[i][b], l);
    }
    Signer *k = signer_software(s);
    int same = !memcmp(k->pub, f->pub, 65);
    obj_unref(k);
    if (!same) { *err = "the shares do not give the group key"; return FROST_SIGNING; }
    uint8_t h[64]; hash2(h, 64, f->pub, 65, payload, n);
    *sig = bytes_dup(h, 64);
    return 0;
}
RustBuffer FN(method_frostsigner_sign)(void *p, RustBuffer payload, RustBuffer passphrase, RustBuffer email, RustCallStatus *st)
{
    Bytes pl = arg_bytes(payload), sig = { 0 };
    char *pass = arg_str(passphrase), *mail = arg_str(email);
    const char *err = NULL;
    int kind = frost_sign(p, pl.d, pl.n, pass, mail, &sig, &err);
    RustBuffer out = { 0 };
    if (kind) fail_typed(st, err, 1, kind); else out = bytes_rb(sig.d, sig.n);
    free(pl.d); free(pass); free(mail); free(sig.d);
    return unref_rb(p, out);
}
void FN(method_frostsigner_verify)(void *p, RustBuffer msg, RustBuffer gs, RustCallStatus *st)
{
    Bytes m = arg_bytes(msg), g = arg_bytes(gs);
    uint8_t h[64]; hash2(h, 64, ((Frost *)p)->pub, 65, m.d, m.n);
    if (g.n != 64 || memcmp(g.d, h, 64)) fail_typed(st, "the signature does not verify against the group key", 1, FROST_SIG_INVALID);
    free(m.d); free(g.d); obj_unref(p);
}

/* ---- FrostHsm ---- */

typedef struct { Obj o; char *base, *email, *uuid, *att; Foreign *pass; Frost *frost; } FrostHsm;
static void frosthsm_drop(Obj *o)
{
    FrostHsm *h = (FrostHsm *)o;
    free(h->base); free(h->email); free(h->uuid); free(h->att); obj_unref(h->pass); obj_unref(h->frost);
}
void *FN(constructor_frosthsm_new)(RustBuffer baseUrl, RustBuffer email, void *passphraseCallback, void *frostSigner, RustCallStatus *st)
{
    FrostHsm *h = obj_new(sizeof *h, frosthsm_drop);
    h->base = arg_str(baseUrl); h->email = arg_str(email);
    h->pass = foreign_cb(passphraseCallback, vt_pass.free); h->frost = frostSigner;
    return h;
}
void *FN(constructor_frosthsm_with_uuid)(RustBuffer baseUrl, RustBuffer email, void *passphraseCallback, RustBuffer uuid, RustBuffer attestation, void *frostSigner, RustCallStatus *st)
{
    FrostHsm *h = FN(constructor_frosthsm_new)(baseUrl, email, passphraseCallback, frostSigner, st);
    h->uuid = arg_str(uuid); h->att = arg_str(attestation);
    return h;
}
static char *frost_attestation(FrostHsm *h, RustCallStatus *st)
{
    char *jwk = ec_jwk(h->frost->pub), *att = attestation_for(h->base, h->uuid, jwk, st);
    free(jwk);
    return att;
}
uint64_t FN(method_frosthsm_register)(void *p)
{
    RustCallStatus st = { 0 };
    FrostHsm *h = p;
    W w = { 0 }; w_cat(&w, h->base, "\n", h->email, "\n", NULL); w_raw(&w, h->frost->pub, 65);
    uint8_t id[16]; hash_s(id, 16, "frost hsm uuid", w.d, w.n); free(w.d);
    free(h->uuid); h->uuid = uuid_of(id);
    char *att = frost_attestation(h, &st);
    RustBuffer out = { 0 };
    if (att) {
        free(h->att); h->att = att;
        W r = { 0 }; w_str(&r, h->uuid); w_bytes(&r, h->frost->pub, 65); w_str(&r, att); out = w_rb(&r);
    }
    return unref_fut(p, fut_rb(out, st));
}
/* signs through the FROST signer with the passphrase asked from Kotlin; ApiException.Frost on failure */
static int frosthsm_sign(FrostHsm *h, const void *msg, size_t n, Bytes *sig, RustCallStatus *st)
{
    if (!h->uuid) { API_FROST(st, FROST_HSM, "not registered with the HSM"); return 0; }
    char *pass = ask_passphrase(h->pass);
    if (!pass) { API_FROST(st, FROST_HSM, "passphrase entry failed"); return 0; }
    const char *err = NULL;
    int kind = frost_sign(h->frost, msg, n, pass, h->email, sig, &err);
    free(pass);
    if (kind) API_FROST(st, kind, err);
    return !kind;
}
uint64_t FN(method_frosthsm_sign)(void *p, RustBuffer payload)
{
    RustCallStatus st = { 0 };
    Bytes pl = arg_bytes(payload), sig = { 0 };
    RustBuffer out = frosthsm_sign(p, pl.d, pl.n, &sig, &st) ? bytes_rb(sig.d, sig.n) : (RustBuffer){ 0 };
    free(pl.d); free(sig.d);
    return unref_fut(p, fut_rb(out, st));
}
uint64_t FN(method_frosthsm_generate_pop)(void *p, RustBuffer clientId, RustBuffer credentialIssuerUrl)
{
    RustCallStatus st = { 0 };
    FrostHsm *h = p;
    char *cid = arg_str(clientId), *aud = arg_str(credentialIssuerUrl), *jwt = NULL;
    if (h->uuid) {
        Value *pl = v_new(V_OBJ);
        v_put(pl, "iss", v_str(cid)); v_put(pl, "aud", v_str(aud)); v_put(pl, "iat", v_num(time(NULL))); v_put(pl, "jti", v_own(random_id()));
        Value *hd = jwt_header_of("ES256", "oauth-client-attestation-pop+jwt");
        char *in = jwt_input(hd, pl);
        Bytes sig = { 0 };
        if (frosthsm_sign(h, in, strlen(in), &sig, &st)) { char *sb = b64u(sig.d, sig.n); W w = { 0 }; w_cat(&w, in, ".", sb, NULL); jwt = w_cstr(&w); free(sb); }
        else { RustCallStatus e = { 0 }; fail_msg(&e, "generate_pop: the FROST signature failed"); rb_free(st.err); st = e; }
        free(in); free(sig.d); v_free(pl); v_free(hd);
    }
    RustBuffer out = st.code ? (RustBuffer){ 0 } : optstr_rb(jwt);
    free(cid); free(aud); free(jwt);
    return unref_fut(p, fut_rb(out, st));
}
RustBuffer FN(method_frosthsm_get_wallet_attestation)(void *p, RustCallStatus *st) { return unref_rb(p, optstr_rb(((FrostHsm *)p)->att)); }
uint64_t FN(method_frosthsm_refresh_wallet_attestation)(void *p)
{
    RustCallStatus st = { 0 };
    FrostHsm *h = p;
    RustBuffer out = { 0 };
    if (!h->uuid) API_FROST(&st, FROST_HSM, "not registered with the HSM");
    else {
        char *att = frost_attestation(h, &st);
        if (att) { free(h->att); h->att = att; W w = { 0 }; w_str(&w, att); out = w_rb(&w); }
    }
    return unref_fut(p, fut_rb(out, st));
}

/* ---- Hsm: accounts of the HSM in this process, keyed by uuid ---- */

typedef struct Account { char *uuid, *att; uint8_t verifier[32]; int batch; struct Account *next; } Account;
static Account *accounts;
static Account *account(const char *uuid) { Account *a = accounts; while (a && uuid && strcmp(a->uuid, uuid)) a = a->next; return uuid ? a : NULL; }

typedef struct { Obj o; Foreign *pin, *aes; Signer *device; char *base, *uuid; } Hsm;
static void hsm_drop(Obj *o) { Hsm *h = (Hsm *)o; obj_unref(h->pin); obj_unref(h->aes); obj_unref(h->device); free(h->base); free(h->uuid); }
static Hsm *hsm_new(void *pin, void *device, void *aes, RustBuffer baseUrl)
{
    Hsm *h = obj_new(sizeof *h, hsm_drop);
    h->pin = foreign_cb(pin, vt_pin.free); h->aes = foreign_cb(aes, vt_aes.free); h->device = signer_foreign(device);
    h->base = arg_str(baseUrl);
    return h;
}
void *FN(constructor_hsm_new)(void *pinCallback, void *nativeSigner, void *keyMaterial, RustBuffer baseUrl, RustCallStatus *st)
{
    return hsm_new(pinCallback, nativeSigner, keyMaterial, baseUrl);
}
void *FN(constructor_hsm_from_uuid)(void *pinCallback, void *nativeSigner, void *keyMaterial, RustBuffer baseUrl, RustBuffer walletAttestation, RustBuffer uuid, RustCallStatus *st)
{
    Hsm *h = hsm_new(pinCallback, nativeSigner, keyMaterial, baseUrl);
    char *att = arg_str(walletAttestation);
    h->uuid = arg_str(uuid);
    Account *a = account(h->uuid);
    if (!a) { fail_msg(st, "hsm_from_uuid: the HSM has no account %s", h->uuid); obj_unref(h); free(att); return NULL; }
    free(a->att); a->att = att;
    return h;
}
/* the PIN verifier from the Kotlin callbacks; the HsmException kind on failure */
static int pin_verifier(Foreign *pin, Foreign *aes, uint8_t out[32])
{
    Bytes p = { 0 }, k = { 0 }, n = { 0 };
    if (!ask_pin(pin, &p)) return HSM_PIN_ABORTED;
    if (!p.n) { free(p.d); return HSM_PIN_ABORTED; }
    if (!ask_aes(aes, &k, &n)) { free(p.d); return HSM_AES; }
    int bad = (k.n != 16 && k.n != 32) || n.n != 12;
    W w = { 0 }; w_raw(&w, k.d, k.n); w_raw(&w, n.d, n.n); w_raw(&w, p.d, p.n);
    hash_s(out, 32, "hsm pin", w.d, w.n);
    free(w.d); free(p.d); free(k.d); free(n.d);
    return bad ? HSM_AES : 0;
}
/* the account of a registered Hsm after the PIN check, or NULL with the error set */
static Account *hsm_unlock(Hsm *h, RustCallStatus *st)
{
    Account *a = account(h->uuid);
    uint8_t v[32];
    if (!a) { API_HSM_MSG(st, HSM_REGISTER, "not registered with the HSM"); return NULL; }
    int kind = pin_verifier(h->pin, h->aes, v);
    if (!kind && memcmp(v, a->verifier, 32)) kind = HSM_INVALID_PIN;
    if (kind) { API_HSM(st, kind); return NULL; }
    return a;
}
static Signer *hsm_key(const char *label, const char *id) { uint8_t k[32]; hash_s(k, 32, label, id, strlen(id)); return signer_software(k); }
static char *hsm_attestation(Hsm *h, RustCallStatus *st)
{
    Signer *k = hsm_key("hsm key", h->uuid);
    char *jwk = ec_jwk(k->pub), *att = attestation_for(h->base, h->uuid, jwk, st);
    free(jwk); obj_unref(k);
    return att;
}
uint64_t FN(method_hsm_register)(void *p)
{
    RustCallStatus st = { 0 };
    Hsm *h = p;
    RustBuffer out = { 0 };
    uint8_t v[32];
    Bytes pub = { 0 }, sig = { 0 };
    int kind = pin_verifier(h->pin, h->aes, v);
    if (kind) API_HSM(&st, kind);
    else if (signer_get_bytes(h->device, S_PUBLIC_KEY, &pub, &st)) {
        W w = { 0 }; w_txt(&w, h->base); w_raw(&w, pub.d, pub.n);
        uint8_t id[16]; hash_s(id, 16, "hsm uuid", w.d, w.n); free(w.d);
        free(h->uuid); h->uuid = uuid_of(id);
        char *msg = cat("hsm-register:", h->uuid);
        if (signer_sign(h->device, msg, strlen(msg), &sig, &st)) {
            char *att = hsm_attestation(h, &st);
            if (att) {
                Account *a = account(h->uuid);
                if (!a) { a = calloc(1, sizeof *a); a->uuid = strdup(h->uuid); a->next = accounts; accounts = a; }
                memcpy(a->verifier, v, 32); free(a->att); a->att = att;
                Signer *k = hsm_key("hsm key", h->uuid);
                W r = { 0 }; w_str(&r, h->uuid); w_bytes(&r, k->pub, 65); w_str(&r, att); out = w_rb(&r);
                obj_unref(k);
            }
        }
        free(msg);
    }
    free(pub.d); free(sig.d);
    return unref_fut(p, fut_rb(out, st));
}
uint64_t FN(method_hsm_sign)(void *p, RustBuffer signPayload)
{
    RustCallStatus st = { 0 };
    Hsm *h = p;
    Bytes pl = arg_bytes(signPayload);
    RustBuffer out = { 0 };
    if (hsm_unlock(h, &st)) { Signer *k = hsm_key("hsm key", h->uuid); out = signature_rb(k->pub, pl.d, pl.n); obj_unref(k); }
    free(pl.d);
    return unref_fut(p, fut_rb(out, st));
}
static char *batch_key_id(const char *uuid, int i) { W w = { 0 }; w_fmt(&w, "%s/%d", uuid, i); return w_cstr(&w); }
uint64_t FN(method_hsm_batch_keys)(void *p)
{
    RustCallStatus st = { 0 };
    Hsm *h = p;
    Account *a = hsm_unlock(h, &st);
    RustBuffer out = { 0 };
    if (a) {
        W w = { 0 }, pubs = { 0 };
        w_i32(&w, 5);
        for (int i = a->batch; i < a->batch + 5; i++) {
            char *kid = batch_key_id(h->uuid, i);
            Signer *k = hsm_key("hsm batch key", kid);
            w_str(&w, kid); w_bytes(&w, k->pub, 65); w_raw(&pubs, k->pub, 65);
            obj_unref(k); free(kid);
        }
        a->batch += 5;
        Signer *k = hsm_key("hsm key", h->uuid);
        uint8_t sig[64]; hash2(sig, 64, k->pub, 65, pubs.d, pubs.n);
        w_bytes(&w, sig, 64);
        out = w_rb(&w);
        obj_unref(k); free(pubs.d);
    }
    return unref_fut(p, fut_rb(out, st));
}
/* the batch key of an id of this account, or NULL */
static Signer *batch_key(Account *a, const char *kid)
{
    size_t n = strlen(a->uuid);
    char *end;
    if (strncmp(kid, a->uuid, n) || kid[n] != '/' || !kid[n + 1]) return NULL;
    long i = strtol(kid + n + 1, &end, 10);
    return *end || i < 0 || i >= a->batch ? NULL : hsm_key("hsm batch key", kid);
}
uint64_t FN(method_hsm_sign_batch_one)(void *p, RustBuffer keyId, RustBuffer signPayload)
{
    RustCallStatus st = { 0 };
    char *kid = arg_str(keyId);
    Bytes pl = arg_bytes(signPayload);
    Account *a = hsm_unlock(p, &st);
    Signer *k = a ? batch_key(a, kid) : NULL;
    RustBuffer out = { 0 };
    if (a && !k) API_HSM_MSG(&st, HSM_BATCH, "unknown batch key id");
    if (k) out = signature_rb(k->pub, pl.d, pl.n);
    obj_unref(k); free(kid); free(pl.d);
    return unref_fut(p, fut_rb(out, st));
}
uint64_t FN(method_hsm_sign_batch_all)(void *p, RustBuffer signPayloads)
{
    RustCallStatus st = { 0 };
    Hsm *h = p;
    R r = rd(signPayloads);
    int n = r_i32(&r);
    Account *a = hsm_unlock(h, &st);
    RustBuffer out = { 0 };
    if (a && (n < 0 || n > a->batch)) API_HSM_MSG(&st, HSM_BATCH, "more payloads than batch keys");
    else if (a) {
        W w = { 0 }; w_i32(&w, n);
        for (int i = 0; i < n; i++) {
            Bytes pl = r_bytes(&r);
            char *kid = batch_key_id(h->uuid, i);
            Signer *k = hsm_key("hsm batch key", kid);
            uint8_t sig[64]; hash2(sig, 64, k->pub, 65, pl.d, pl.n); w_bytes(&w, sig, 64);
            obj_unref(k); free(kid); free(pl.d);
        }
        out = w_rb(&w);
    }
    rb_free(signPayloads);
    return unref_fut(p, fut_rb(out, st));
}
uint64_t FN(method_hsm_change_pin)(void *p, void *pinCallback, void *keyMaterial)
{
    RustCallStatus st = { 0 };
    Hsm *h = p;
    Foreign *pin = foreign_cb(pinCallback, vt_pin.free), *aes = foreign_cb(keyMaterial, vt_aes.free);
    Account *a = hsm_unlock(h, &st);
    Hsm *nh = NULL;
    uint8_t v[32];
    int kind = a ? pin_verifier(pin, aes, v) : 0;
    if (kind) API_HSM(&st, kind);
    else if (a) {
        memcpy(a->verifier, v, 32);
        nh = obj_new(sizeof *nh, hsm_drop);
        nh->pin = obj_ref(pin); nh->aes = obj_ref(aes); nh->device = obj_ref(h->device);
        nh->base = strdup(h->base); nh->uuid = strdup(h->uuid);
    }
    obj_unref(pin); obj_unref(aes);
    return unref_fut(p, fut_obj(nh, st));
}
uint64_t FN(method_hsm_generate_pop)(void *p, RustBuffer clientId, RustBuffer credentialIssuerUrl, RustBuffer nonce)
{
    RustCallStatus st = { 0 };
    Hsm *h = p;
    char *cid = arg_str(clientId), *aud = arg_str(credentialIssuerUrl), *n = arg_optstr(nonce), *jwt = NULL;
    if (account(h->uuid)) {
        if (hsm_unlock(h, &st)) { Signer *k = hsm_key("hsm key", h->uuid); jwt = attestation_pop(k, cid, aud, n, &st); obj_unref(k); }
        if (st.code) { rb_free(st.err); st = (RustCallStatus){ 0 }; fail_msg(&st, "generate_pop: the PIN was not accepted"); }
    }
    RustBuffer out = st.code ? (RustBuffer){ 0 } : optstr_rb(jwt);
    free(cid); free(aud); free(n); free(jwt);
    return unref_fut(p, fut_rb(out, st));
}
RustBuffer FN(method_hsm_get_wallet_attestation)(void *p, RustCallStatus *st) { Account *a = account(((Hsm *)p)->uuid); return unref_rb(p, optstr_rb(a ? a->att : NULL)); }
uint64_t FN(method_hsm_refresh_wallet_attestation)(void *p)
{
    RustCallStatus st = { 0 };
    Hsm *h = p;
    Account *a = account(h->uuid);
    RustBuffer out = { 0 };
    if (!a) API_HSM_MSG(&st, HSM_REGISTER, "not registered with the HSM");
    else {
        char *att = hsm_attestation(h, &st);
        if (att) { free(a->att); a->att = att; W w = { 0 }; w_str(&w, att); out = w_rb(&w); }
    }
    return unref_fut(p, fut_rb(out, st));
}

typedef struct { Obj o; Hsm *hsm; FrostHsm *frost; } Support;
static void support_drop(Obj *o) { Support *s = (Support *)o; obj_unref(s->hsm); obj_unref(s->frost); }
void *FN(constructor_hsmsupportobject_with_hsm)(void *hsm, RustCallStatus *st) { Support *s = obj_new(sizeof *s, support_drop); s->hsm = hsm; return s; }
void *FN(constructor_hsmsupportobject_with_frost)(void *hsm, RustCallStatus *st) { Support *s = obj_new(sizeof *s, support_drop); s->frost = hsm; return s; }
static const char *support_attestation(Support *s)
{
    if (s->hsm) { Account *a = account(s->hsm->uuid); return a ? a->att : NULL; }
    return s->frost ? s->frost->att : NULL;
}

/* ---- issuance (OID4VCI) ---- */

typedef struct { char *access, *refresh, *nonce; Bytes ref; } Tokens;
static Tokens tokens_read(R *r) { Tokens t; t.access = r_optstr(r); t.refresh = r_optstr(r); t.nonce = r_optstr(r); t.ref = r_bytes(r); return t; }
static Tokens arg_tokens(RustBuffer b) { R r = rd(b); Tokens t = tokens_read(&r); rb_free(b); return t; }
static void tokens_write(W *w, const Tokens *t)
{
    w_i8(w, t->access != NULL); if (t->access) w_str(w, t->access);
    w_i8(w, t->refresh != NULL); if (t->refresh) w_str(w, t->refresh);
    w_i8(w, t->nonce != NULL); if (t->nonce) w_str(w, t->nonce);
    w_bytes(w, t->ref.d, t->ref.n);
}
static void tokens_free(Tokens *t) { free(t->access); free(t->refresh); free(t->nonce); free(t->ref.d); *t = (Tokens){ 0 }; }
static Tokens tokens_copy(const Tokens *t) { return (Tokens){ sdup(t->access), sdup(t->refresh), sdup(t->nonce), bytes_dup(t->ref.d, t->ref.n) }; }

typedef struct { Obj o; W creds, def; int n_creds, n_def; Signer **subj; int n_subj; Tokens tok; } Issued;
static void issued_drop(Obj *o)
{
    Issued *i = (Issued *)o;
    free(i->creds.d); free(i->def.d);
    for (int k = 0; k < i->n_subj; k++) obj_unref(i->subj[k]);
    free(i->subj); tokens_free(&i->tok);
}
static Issued *issued_new(const Tokens *t) { Issued *i = obj_new(sizeof *i, issued_drop); i->tok = tokens_copy(t); return i; }
static void issued_subject(Issued *i, Signer *s) { i->subj = realloc(i->subj, (i->n_subj + 1) * sizeof *i->subj); i->subj[i->n_subj++] = obj_ref(s); }
RustBuffer FN(method_issuedcredentials_credentials)(void *p, RustCallStatus *st) { Issued *i = p; W w = { 0 }; w_i32(&w, i->n_creds); w_raw(&w, i->creds.d, i->creds.n); return unref_rb(p, w_rb(&w)); }
RustBuffer FN(method_issuedcredentials_deferred)(void *p, RustCallStatus *st) { Issued *i = p; W w = { 0 }; w_i32(&w, i->n_def); w_raw(&w, i->def.d, i->def.n); return unref_rb(p, w_rb(&w)); }
RustBuffer FN(method_issuedcredentials_transaction_ids)(void *p, RustCallStatus *st)
{
    Issued *i = p; W w = { 0 }; R r = { i->def.d, i->def.n, 0, 0 };
    w_i32(&w, i->n_def);
    for (int k = 0; k < i->n_def; k++) { char *tx = r_str(&r), *cfg = r_str(&r); w_str(&w, tx); free(tx); free(cfg); }
    return unref_rb(p, w_rb(&w));
}
RustBuffer FN(method_issuedcredentials_subjects)(void *p, RustCallStatus *st)
{
    Issued *i = p; W w = { 0 };
    w_i32(&w, i->n_subj);
    for (int k = 0; k < i->n_subj; k++) w_i64(&w, (int64_t)(uintptr_t)obj_ref(i->subj[k]));
    return unref_rb(p, w_rb(&w));
}
RustBuffer FN(method_issuedcredentials_tokens)(void *p, RustCallStatus *st) { W w = { 0 }; tokens_write(&w, &((Issued *)p)->tok); return unref_rb(p, w_rb(&w)); }

typedef struct { char *id, *cfg, *jwk; Signer *holder; int index; } Pending;
typedef struct {
    Obj o;
    char *client_id, *redirect, *client_secret;
    char *m_settings, *m_issuer, *m_auth, *m_ids;   /* the OidcMetadata strings fromMetadata was given */
    char *issuer, *session;
    Value *meta, *auth_meta, *ids, *offer;
    Backend *wb; Signer *auth_key; Holder *dpop;
    Pending *pending; int n_pending;
} Issuance;
static void issuance_drop(Obj *o)
{
    Issuance *is = (Issuance *)o;
    free(is->client_id); free(is->redirect); free(is->client_secret);
    free(is->m_settings); free(is->m_issuer); free(is->m_auth); free(is->m_ids); free(is->issuer); free(is->session);
    v_free(is->meta); v_free(is->auth_meta); v_free(is->ids); v_free(is->offer);
    obj_unref(is->wb); obj_unref(is->auth_key); obj_unref(is->dpop);
    for (int i = 0; i < is->n_pending; i++) { free(is->pending[i].id); free(is->pending[i].cfg); free(is->pending[i].jwk); obj_unref(is->pending[i].holder); }
    free(is->pending);
}

/* OidcMetadata: the issuer metadata as a JSON object with an https credential_issuer; NULL with the error set */
typedef struct { char *settings, *issuer, *auth, *ids; } Metadata;
static Metadata metadata_read(RustBuffer b)
{
    R r = rd(b); Metadata m;
    m.settings = r_str(&r); m.issuer = r_str(&r); m.auth = r_optstr(&r); m.ids = r_str(&r);
    rb_free(b);
    return m;
}
static void metadata_free(Metadata *m) { free(m->settings); free(m->issuer); free(m->auth); free(m->ids); }
static Value *issuer_metadata(const char *text, RustCallStatus *st)
{
    Value *m = json_obj(text);
    char *host = url_host(v_gets(m, "credential_issuer"));
    if (!m) API_ISSUER(st, "the credential issuer metadata is not a JSON object");
    else if (!host) API_ISSUER_URL(st, "credential_issuer is not an https URL");
    free(host);
    if (st->code) { v_free(m); return NULL; }
    return m;
}
RustBuffer FN(func_get_issuer)(RustBuffer oidcMetadata, RustCallStatus *st)
{
    Metadata m = metadata_read(oidcMetadata);
    Value *im = issuer_metadata(m.issuer, st);
    RustBuffer out = im ? str_rb(v_gets(im, "credential_issuer")) : (RustBuffer){ 0 };
    v_free(im); metadata_free(&m);
    return out;
}

static Issuance *issuance_new(void *walletBackend, void *authKey)
{
    Issuance *is = obj_new(sizeof *is, issuance_drop);
    is->wb = walletBackend; is->auth_key = signer_foreign(authKey);
    return is;
}
void *FN(constructor_oid4vciissuance_init_issuance)(void *oidcSettings, void *walletBackend, void *authKey, RustCallStatus *st)
{
    Issuance *is = issuance_new(walletBackend, authKey);
    Settings *s = oidcSettings;
    is->client_id = strdup(s->client_id); is->redirect = strdup(s->redirect); is->client_secret = sdup(s->client_secret);
    obj_unref(s);
    return is;
}
void *FN(constructor_oid4vciissuance_from_metadata)(RustBuffer oidcMetadata, void *walletBackend, void *authKey, RustCallStatus *st)
{
    Metadata m = metadata_read(oidcMetadata);
    Issuance *is = issuance_new(walletBackend, authKey);
    Value *settings = json_obj(m.settings), *ids = json_parse(m.ids);
    is->meta = issuer_metadata(m.issuer, st);
    if (!st->code && !settings) API_ISSUER(st, "oidcSettings is not a JSON object");
    if (!st->code && m.auth && !(is->auth_meta = json_obj(m.auth))) API_ISSUER(st, "the authorization metadata is not a JSON object");
    if (!st->code && (!ids || ids->t != V_ARR)) {   /* also a list of ids separated by commas or spaces */
        v_free(ids); ids = v_new(V_ARR);
        for (char *tok = strtok(m.ids, ", "); tok; tok = strtok(NULL, ", ")) v_push(ids, v_str(tok));
    }
    Value *sup = v_get(is->meta, "credential_configurations_supported");
    for (int i = 0; !st->code && ids && !ids->n && sup && sup->t == V_OBJ && i < sup->n; i++) v_push(ids, v_str(sup->keys[i]));
    if (!st->code) {
        const char *cid = v_gets(settings, "client_id"), *red = v_gets(settings, "redirect_url");
        is->client_id = sdup(cid ? cid : ""); is->redirect = sdup(red ? red : v_gets(settings, "redirect_uri")); is->client_secret = sdup(v_gets(settings, "client_secret"));
        is->issuer = strdup(v_gets(is->meta, "credential_issuer")); is->ids = ids; ids = NULL;
        is->m_settings = m.settings; is->m_issuer = m.issuer; is->m_auth = m.auth; is->m_ids = m.ids;
        m = (Metadata){ 0 };
    }
    v_free(settings); v_free(ids); metadata_free(&m);
    if (st->code) { obj_unref(is); return NULL; }
    return is;
}
RustBuffer FN(method_oid4vciissuance_get_issuer_url)(void *p, RustCallStatus *st)
{
    Issuance *is = p;
    if (!is->issuer) { API_GENERIC(st, "no issuer yet: initialize the issuance with an offer"); return unref_rb(p, (RustBuffer){ 0 }); }
    return unref_rb(p, str_rb(is->issuer));
}
RustBuffer FN(method_oid4vciissuance_get_oidc_metadata)(void *p, RustCallStatus *st)
{
    Issuance *is = p;
    W w = { 0 };
    if (is->m_issuer) { w_str(&w, is->m_settings); w_str(&w, is->m_issuer); w_i8(&w, is->m_auth != NULL); if (is->m_auth) w_str(&w, is->m_auth); w_str(&w, is->m_ids); }
    else if (is->meta) {
        Value *s = v_new(V_OBJ);
        v_put(s, "redirect_url", v_str(is->redirect)); v_put(s, "client_id", v_str(is->client_id));
        if (is->client_secret) v_put(s, "client_secret", v_str(is->client_secret));
        char *sj = json_str(s), *mj = json_str(is->meta), *ij = json_str(is->ids);
        w_str(&w, sj); w_str(&w, mj); w_i8(&w, 0); w_str(&w, ij);
        free(sj); free(mj); free(ij); v_free(s);
    } else { API_GENERIC(st, "no issuer metadata yet: initialize the issuance with an offer"); return unref_rb(p, (RustBuffer){ 0 }); }
    return unref_rb(p, w_rb(&w));
}
void FN(method_oid4vciissuance_update_dpop)(void *p, void *dpopAuth, RustCallStatus *st)
{
    Issuance *is = p;
    obj_unref(is->dpop);
    is->dpop = dpopAuth;
    obj_unref(p);
}

/* the credential offer JSON of an offer URL or of JSON text; NULL with the error set */
static Value *offer_parse(const char *text, int json_only, RustCallStatus *st)
{
    Value *o = NULL;
    if (json_only || *text == '{') o = json_obj(text);
    else {
        char *uri = query_param(text, "credential_offer_uri"), *co = query_param(text, "credential_offer");
        if (!strstr(text, "://")) API_ISSUER_URL(st, "the offer is not a credential offer URL");
        else if (uri) API_GENERIC(st, "credential_offer_uri needs the issuer's server, which the stand-in has not got");
        else if (!co) API_ISSUER_URL(st, "the offer URL has no credential_offer");
        else o = json_obj(co);
        free(uri); free(co);
        if (st->code) return NULL;
    }
    if (!o) { API_ISSUER(st, "the credential offer is not a JSON object"); return NULL; }
    char *host = url_host(v_gets(o, "credential_issuer"));
    Value *ids = v_get(o, "credential_configuration_ids"), *g = v_get(o, "grants");
    Value *pre = v_get(g, "urn:ietf:params:oauth:grant-type:pre-authorized_code");
    int ok = ids && ids->t == V_ARR && ids->n > 0;
    for (int i = 0; ok && i < ids->n; i++) ok = ids->items[i]->t == V_STR;
    if (!host) API_ISSUER_URL(st, "credential_issuer is not an https URL");
    else if (!ok) API_ISSUER(st, "credential_configuration_ids is missing, empty or not a list of strings");
    else if (pre && !v_gets(pre, "pre-authorized_code")) API_ISSUER(st, "the pre-authorized code grant has no code");
    free(host);
    if (st->code) { v_free(o); return NULL; }
    return o;
}
static Value *offer_pre(const Value *o) { Value *p = v_get(v_get(o, "grants"), "urn:ietf:params:oauth:grant-type:pre-authorized_code"); return p && p->t == V_OBJ ? p : NULL; }
static const char *challenge_endpoint(Issuance *is, const char *given) { return given ? given : v_gets(is->auth_meta, "authorization_challenge_endpoint"); }
/* the transaction code fields: numeric, optional length, optional description */
static void w_tx_code(W *w, const Value *tx)
{
    const char *mode = v_gets(tx, "input_mode"), *desc = v_gets(tx, "description");
    Value *len = v_get(tx, "length");
    w_i8(w, !mode || strcmp(mode, "text"));
    w_i8(w, len && len->t == V_NUM && len->num >= 0); if (len && len->t == V_NUM && len->num >= 0) w_i64(w, (int64_t)len->num);
    w_i8(w, desc != NULL); if (desc) w_str(w, desc);
}
static RustBuffer offer_auth_type(Issuance *is, const char *text, int json_only, RustCallStatus *st)
{
    Value *o = offer_parse(text, json_only, st), *pre = offer_pre(o), *tx = v_get(pre, "tx_code");
    if (!o) return (RustBuffer){ 0 };
    W w = { 0 };
    if (pre && tx && tx->t == V_OBJ) { w_i32(&w, 4); w_tx_code(&w, tx); }
    else w_i32(&w, pre ? 1 : challenge_endpoint(is, NULL) ? 3 : 2);
    v_free(o);
    return w_rb(&w);
}
uint64_t FN(method_oid4vciissuance_get_credential_offer_auth_type)(void *p, RustBuffer offer)
{
    RustCallStatus st = { 0 }; char *t = arg_str(offer);
    RustBuffer out = offer_auth_type(p, t, 0, &st);
    free(t);
    return unref_fut(p, fut_rb(out, st));
}
uint64_t FN(method_oid4vciissuance_get_credential_offer_auth_type_with_credential_offer_json)(void *p, RustBuffer credOffer)
{
    RustCallStatus st = { 0 }; char *t = arg_str(credOffer);
    RustBuffer out = offer_auth_type(p, t, 1, &st);
    free(t);
    return unref_fut(p, fut_rb(out, st));
}

static Value *config(Issuance *is, const char *id) { return v_get(v_get(is->meta, "credential_configurations_supported"), id); }
static const char *config_format(Issuance *is, const char *id)
{
    const char *f = v_gets(config(is, id), "format");
    return f ? f : strstr(id, "mdoc") ? "mso_mdoc" : "dc+sd-jwt";
}
/* CredentialFormat / CredentialType index of a format name, 0 when unknown */
static int format_kind(const char *f)
{
    static const char *names[] = { "dc+sd-jwt", "1", "vc+sd-jwt", "1", "mso_mdoc", "2", "bbs-termwise", "3", "jwt_vc_json", "4",
                                   "jwt_vc_json-ld", "4", "ldp_vc", "4", "open_badge", "5", NULL };
    for (int i = 0; names[i]; i += 2) if (!strcmp(f, names[i])) return names[i + 1][0] - '0';
    return 0;
}
/* takes the offer into the session: the issuer, its metadata (built from the offer without fromMetadata), the ids */
static int issuance_take_offer(Issuance *is, const Value *o, RustCallStatus *st)
{
    const char *iss = v_gets(o, "credential_issuer");
    Value *ids = v_get(o, "credential_configuration_ids");
    if (is->m_issuer) {
        Value *sup = v_get(is->meta, "credential_configurations_supported");
        if (strcmp(iss, is->issuer)) { API_ISSUER(st, "the offer comes from another issuer than the metadata"); return 0; }
        for (int i = 0; sup && i < ids->n; i++) if (v_index(sup, ids->items[i]->s) < 0) { API_ISSUER(st, "the offer names a configuration the issuer does not support"); return 0; }
    } else {
        Value *m = v_new(V_OBJ), *sup = v_new(V_OBJ);
        v_put(m, "credential_issuer", v_str(iss)); v_put(m, "credential_endpoint", v_own(cat(iss, "/credential")));
        for (int i = 0; i < ids->n; i++) { Value *c = v_new(V_OBJ); v_put(c, "format", v_str(strstr(ids->items[i]->s, "mdoc") ? "mso_mdoc" : "dc+sd-jwt")); v_put(sup, ids->items[i]->s, c); }
        v_put(m, "credential_configurations_supported", sup);
        v_free(is->meta); is->meta = m;
        free(is->issuer); is->issuer = strdup(iss);
    }
    char *oj = json_str(o);
    v_free(is->offer); is->offer = v_copy(o);
    v_free(is->ids); is->ids = v_copy(ids);
    free(is->session); is->session = b64u_hash("auth session", oj, strlen(oj), 16);
    free(oj);
    return 1;
}
static char *endpoint(Issuance *is, const char *given, const char *key, const char *path)
{
    const char *e = given ? given : v_gets(is->auth_meta, key) ? v_gets(is->auth_meta, key) : v_gets(is->meta, key);
    return e ? strdup(e) : cat(is->issuer, path);
}
static char *scope_of(Issuance *is)
{
    W w = { 0 };
    for (int i = 0; is->ids && i < is->ids->n; i++) { if (i) w_txt(&w, " "); w_txt(&w, is->ids->items[i]->s); }
    return w_cstr(&w);
}
static void w_presentation(W *w, Issuance *is)
{
    char *iss = url_encode(is->issuer), *scope = scope_of(is);
    W p = { 0 }; w_cat(&p, "openid4vp://?client_id=", iss, "&state=", is->session, NULL);
    char *ps = w_cstr(&p);
    w_i32(w, 4); w_str(w, ps); w_str(w, is->session); w_str(w, scope);
    free(iss); free(scope); free(ps);
}
static void w_browse(W *w, Issuance *is, const char *authz, const char *par)
{
    char *ep = endpoint(is, authz, "authorization_endpoint", "/authorize"), *cid = url_encode(is->client_id);
    W u = { 0 };
    w_cat(&u, ep, strchr(ep, '?') ? "&" : "?", NULL);
    if (par) {
        char *ru = b64u_hash("par", is->session, strlen(is->session), 16);
        w_cat(&u, "client_id=", cid, "&request_uri=urn%3Aietf%3Aparams%3Aoauth%3Arequest_uri%3A", ru, NULL); free(ru);
    } else {
        char *verifier = b64u_hash("pkce", is->session, strlen(is->session), 32), *challenge = b64u_hash("S256", verifier, strlen(verifier), 32);
        char *red = url_encode(is->redirect ? is->redirect : ""), *scope = scope_of(is), *sc = url_encode(scope);
        const char *state = v_gets(v_get(v_get(is->offer, "grants"), "authorization_code"), "issuer_state");
        w_cat(&u, "response_type=code&client_id=", cid, "&redirect_uri=", red, "&state=", is->session, "&code_challenge=", challenge, "&code_challenge_method=S256&scope=", NULL);
        w_txt(&u, sc);
        if (state) { char *s = url_encode(state); w_txt(&u, "&issuer_state="); w_txt(&u, s); free(s); }
        free(verifier); free(challenge); free(red); free(scope); free(sc);
    }
    char *url = w_cstr(&u);
    w_i32(w, 3); w_str(w, url); w_i8(w, 1); w_str(w, is->session);
    free(url); free(ep); free(cid);
}
static int pkce_ok(Value *methods, RustCallStatus *st)
{
    if (methods && !str_in(methods, "S256")) { API_GENERIC(st, "the authorization server offers no S256 PKCE"); return 0; }
    return 1;
}
/* an optional object argument: its pointer or NULL */
static void *arg_optobj(RustBuffer b) { R r = rd(b); void *o = r_i8(&r) ? (void *)(uintptr_t)r_i64(&r) : NULL; rb_free(b); return o; }
static uint64_t initialize(Issuance *is, char *text, int json_only, RustBuffer pkce, int8_t firstParty, RustBuffer parEndpoint, RustBuffer authzEndpoint,
                           RustBuffer challengeEndpoint, RustBuffer withHsm, RustBuffer authMethods)
{
    RustCallStatus st = { 0 };
    Value *methods = arg_optstrs(pkce), *am = arg_optstrs(authMethods);
    char *par = arg_optstr(parEndpoint), *authz = arg_optstr(authzEndpoint), *chal = arg_optstr(challengeEndpoint);
    Hsm *hsm = arg_optobj(withHsm);
    Value *o = offer_parse(text, json_only, &st), *pre = offer_pre(o), *tx = v_get(pre, "tx_code");
    W w = { 0 };
    if (o && hsm && !account(hsm->uuid)) API_HSM_MSG(&st, HSM_REGISTER, "the wallet attestation's HSM is not registered");
    else if (o && issuance_take_offer(is, o, &st)) {
        if (pre && tx && tx->t == V_OBJ) { w_i32(&w, 2); w_tx_code(&w, tx); }
        else if (pre) w_i32(&w, 1);
        else if (pkce_ok(methods, &st)) {
            const char *ce = challenge_endpoint(is, chal);
            if (firstParty && ce) w_presentation(&w, is);
            else w_browse(&w, is, authz, par ? par : v_gets(is->auth_meta, "pushed_authorization_request_endpoint"));
        }
    }
    RustBuffer out = st.code ? (free(w.d), (RustBuffer){ 0 }) : w_rb(&w);
    v_free(o); v_free(methods); v_free(am); free(par); free(authz); free(chal); free(text); obj_unref(hsm);
    return fut_rb(out, st);
}
uint64_t FN(method_oid4vciissuance_initialize_issuance)(void *p, RustBuffer offer, RustBuffer codeChallengeMethodsSupported, int8_t firstPartyUsage, RustBuffer pushedAuthorizationRequestEndpoint, RustBuffer authorizationEndpoint, RustBuffer authorizationChallengeEndpoint, RustBuffer withHsmWalletAttestation, RustBuffer tokenEndpointAuthMethodsSupported)
{
    return unref_fut(p, initialize(p, arg_str(offer), 0, codeChallengeMethodsSupported, firstPartyUsage, pushedAuthorizationRequestEndpoint, authorizationEndpoint, authorizationChallengeEndpoint, withHsmWalletAttestation, tokenEndpointAuthMethodsSupported));
}
uint64_t FN(method_oid4vciissuance_initialize_issuance_with_credential_offer_json)(void *p, RustBuffer credOffer, RustBuffer codeChallengeMethodsSupported, int8_t firstPartyUsage, RustBuffer pushedAuthorizationRequestEndpoint, RustBuffer authorizationEndpoint, RustBuffer authorizationChallengeEndpoint, RustBuffer withHsmWalletAttestation, RustBuffer tokenEndpointAuthMethodsSupported)
{
    return unref_fut(p, initialize(p, arg_str(credOffer), 1, codeChallengeMethodsSupported, firstPartyUsage, pushedAuthorizationRequestEndpoint, authorizationEndpoint, authorizationChallengeEndpoint, withHsmWalletAttestation, tokenEndpointAuthMethodsSupported));
}
uint64_t FN(method_oid4vciissuance_continue_authorization)(void *p, RustBuffer authSession, RustBuffer scope, RustBuffer authorizationChallengeEndpoint, RustBuffer presentationDuringIssuanceSession)
{
    RustCallStatus st = { 0 };
    Issuance *is = p;
    char *sess = arg_str(authSession), *sc = arg_str(scope), *chal = arg_optstr(authorizationChallengeEndpoint), *pres = arg_optstr(presentationDuringIssuanceSession);
    W w = { 0 };
    if (!is->session || strcmp(sess, is->session)) API_GENERIC(&st, "unknown authorization session");
    else if (pres && *pres) {
        W c = { 0 }; w_txt(&c, sess); w_txt(&c, "\n"); w_txt(&c, pres);
        char *h = b64u_hash("code", c.d, c.n, 16), *code = cat("code.", h);
        w_i32(&w, 5); w_str(&w, code);
        free(c.d); free(h); free(code);
    } else if (challenge_endpoint(is, chal)) w_presentation(&w, is);
    else w_browse(&w, is, NULL, NULL);
    RustBuffer out = st.code ? (free(w.d), (RustBuffer){ 0 }) : w_rb(&w);
    free(sess); free(sc); free(chal); free(pres);
    return unref_fut(p, fut_rb(out, st));
}
uint64_t FN(method_oid4vciissuance_send_frost_par)(void *p, RustBuffer offer, RustBuffer pushedAuthorizationRequestEndpoint, RustBuffer codeChallengeMethodsSupported, RustBuffer withWalletAttestation)
{
    RustCallStatus st = { 0 };
    Issuance *is = p;
    char *text = arg_str(offer), *par = arg_optstr(pushedAuthorizationRequestEndpoint), *res = NULL;
    Value *methods = arg_optstrs(codeChallengeMethodsSupported), *o = offer_parse(text, 0, &st);
    FrostHsm *fh = arg_optobj(withWalletAttestation);
    if (o && fh && !fh->att) API_FROST(&st, FROST_HSM, "the FROST HSM is not registered");
    else if (o && pkce_ok(methods, &st) && issuance_take_offer(is, o, &st)) {
        W w = { 0 }; w_txt(&w, is->session); if (fh) w_txt(&w, fh->att);
        char *h = b64u_hash("par", w.d, w.n, 16);
        res = cat("urn:ietf:params:oauth:request_uri:", h);
        free(h); free(w.d);
    }
    RustBuffer out = res ? str_rb(res) : (RustBuffer){ 0 };
    free(text); free(par); free(res); v_free(methods); v_free(o); obj_unref(fh);
    return unref_fut(p, fut_rb(out, st));
}

/* ---- tokens ---- */

static Signer *dpop_key(Issuance *is) { return is->dpop ? is->dpop->signer : is->auth_key; }
static char *token_jwt(Issuance *is, const char *use, const char *grant, const char *jkt, const char *att, RustCallStatus *st)
{
    Value *p = v_new(V_OBJ), *cnf = v_new(V_OBJ);
    long now = time(NULL);
    v_put(p, "iss", v_str(is->issuer)); v_put(p, "sub", v_str(is->client_id ? is->client_id : ""));
    v_put(p, "token_use", v_str(use)); v_put(p, "grant_type", v_str(grant)); v_put(p, "iat", v_num(now));
    if (!strcmp(use, "access")) v_put(p, "exp", v_num(now + 3600));
    v_put(p, "jti", v_own(random_id()));
    v_put(cnf, "jkt", v_str(jkt)); v_put(p, "cnf", cnf);
    if (att) v_put(p, "client_attestation", v_own(b64u_hash("attestation", att, strlen(att), 16)));
    Signer *k = service_key("issuer key", is->issuer);
    char *jwt = jwt_make(k, jwt_header_of("ES256", !strcmp(use, "access") ? "at+jwt" : "rt+jwt"), p, st);
    obj_unref(k);
    return jwt;
}
/* a token request: a DPoP proof signed through the DPoP key, then tokens bound to that key */
static int make_tokens(Issuance *is, const char *grant, const char *token_endpoint, Value *dpop_algs, const char *att, Tokens *t, RustCallStatus *st)
{
    Signer *k = dpop_key(is);
    char *alg = signer_str(k, S_ALG, st), *jwk = NULL, *proof = NULL, *jkt = NULL, *ep = NULL;
    Bytes ref = { 0 };
    if (alg && dpop_algs && !str_in(dpop_algs, alg)) API_GENERIC(st, "the issuer supports no DPoP algorithm of the key");
    else if (alg && (jwk = signer_str(k, S_PUBLIC_KEY_JWK, st)) && signer_get_bytes(k, S_KEY_REFERENCE, &ref, st)) {
        ep = endpoint(is, token_endpoint, "token_endpoint", "/token");
        Value *h = jwt_header_of(alg, "dpop+jwt"), *p = v_new(V_OBJ);
        v_put(h, "jwk", parse_or_str(jwk));
        v_put(p, "htm", v_str("POST")); v_put(p, "htu", v_str(ep)); v_put(p, "iat", v_num(time(NULL))); v_put(p, "jti", v_own(random_id()));
        if (is->dpop && is->dpop->nonce) v_put(p, "nonce", v_str(is->dpop->nonce));
        if ((proof = jwt_make(k, h, p, st))) {
            jkt = b64u_hash("jkt", jwk, strlen(jwk), 32);
            t->access = token_jwt(is, "access", grant, jkt, att, st);
            t->refresh = t->access ? token_jwt(is, "refresh", grant, jkt, att, st) : NULL;
            t->nonce = random_id(); t->ref = ref; ref = (Bytes){ 0 };
        }
    }
    free(alg); free(jwk); free(proof); free(jkt); free(ep); free(ref.d);
    if (st->code) tokens_free(t);
    return !st->code;
}
/* the payload of a token of this issuer for this use, or NULL with TokenException */
static Value *token_check(Issuance *is, const char *tok, const char *use, RustCallStatus *st)
{
    Signer *k = is->issuer ? service_key("issuer key", is->issuer) : NULL;
    Value *p = tok && k ? jwt_check(tok, k->pub) : NULL, *exp = v_get(p, "exp");
    const char *u = v_gets(p, "token_use");
    obj_unref(k);
    if (!tok) API_TOKEN(st, !strcmp(use, "access") ? "no access token" : "no refresh token");
    else if (!p || !u || strcmp(u, use)) API_TOKEN(st, "the token was not issued by this issuer");
    else if (exp && exp->t == V_NUM && exp->num < time(NULL)) API_TOKEN(st, "the access token has expired");
    if (st->code) { v_free(p); return NULL; }
    return p;
}
uint64_t FN(method_oid4vciissuance_token_request_with_dpop)(void *p, RustBuffer finishUrl, RustBuffer tokenEndpoint)
{
    RustCallStatus st = { 0 };
    Issuance *is = p;
    char *url = arg_str(finishUrl), *te = arg_optstr(tokenEndpoint);
    char *code = query_param(url, "code"), *state = query_param(url, "state"), *error = query_param(url, "error");
    Tokens t = { 0 };
    RustBuffer out = { 0 };
    if (!is->issuer) API_GENERIC(&st, "no credential offer: call initializeIssuance first");
    else if (error) API_GENERIC(&st, error);
    else if (!code || !*code) API_GENERIC(&st, "the finish URL has no authorization code");
    else if (state && (!is->session || strcmp(state, is->session))) API_GENERIC(&st, "the finish URL's state is not this session's");
    else if (make_tokens(is, "authorization_code", te, NULL, NULL, &t, &st)) { W w = { 0 }; tokens_write(&w, &t); out = w_rb(&w); }
    tokens_free(&t); free(url); free(te); free(code); free(state); free(error);
    return unref_fut(p, fut_rb(out, st));
}
uint64_t FN(method_oid4vciissuance_refresh_token)(void *p, RustBuffer tokens, RustBuffer tokenEndpoint, RustBuffer tokenEndpointAuthMethodsSupported, RustBuffer dpopSigningAlgValuesSupported, RustBuffer withHsmWalletAttestation)
{
    RustCallStatus st = { 0 };
    Issuance *is = p;
    Tokens t = arg_tokens(tokens), nt = { 0 };
    char *te = arg_optstr(tokenEndpoint);
    Value *am = arg_optstrs(tokenEndpointAuthMethodsSupported), *algs = arg_optstrs(dpopSigningAlgValuesSupported);
    Support *sup = arg_optobj(withHsmWalletAttestation);
    Value *rp = token_check(is, t.refresh, "refresh", &st);
    const char *att = sup ? support_attestation(sup) : NULL;
    RustBuffer out = { 0 };
    if (rp && sup && !att) API_HSM_MSG(&st, HSM_REGISTER, "the wallet attestation's HSM is not registered");
    else if (rp && make_tokens(is, "refresh_token", te, algs, att, &nt, &st)) { W w = { 0 }; tokens_write(&w, &nt); out = w_rb(&w); }
    v_free(rp); v_free(am); v_free(algs); free(te); tokens_free(&t); tokens_free(&nt); obj_unref(sup);
    return unref_fut(p, fut_rb(out, st));
}

/* ---- credentials ---- */

static Value *disclosed(Value *arr, const char *name, Value *val, W *disclosures)
{
    Value *d = v_new(V_ARR);
    v_push(d, v_own(random_id())); v_push(d, v_str(name)); v_push(d, val);
    char *dj = json_str(d), *db = b64u_str(dj), *digest;
    uint8_t h[32]; sha256(h, db, strlen(db)); digest = b64u(h, 32);
    v_push(arr, v_own(digest));
    w_cat(disclosures, "~", db, NULL);
    v_free(d); free(dj); free(db);
    return arr;
}
/* the credential text of a configuration for a holder JWK */
static char *make_credential(Issuance *is, const char *id, int kind, int index, const char *jwk, RustCallStatus *st)
{
    Value *cfg = config(is, id), *cnf = v_new(V_OBJ);
    Signer *ik = service_key("issuer key", is->issuer);
    long now = time(NULL);
    char *res = NULL;
    v_put(cnf, "jwk", parse_or_str(jwk));
    if (kind == 1) {
        Value *p = v_new(V_OBJ), *sd = v_new(V_ARR);
        const char *vct = v_gets(cfg, "vct");
        W d = { 0 };
        v_put(p, "iss", v_str(is->issuer)); v_put(p, "iat", v_num(now)); v_put(p, "vct", v_str(vct ? vct : id)); v_put(p, "cnf", cnf);
        disclosed(sd, "credential_configuration_id", v_str(id), &d); disclosed(sd, "index", v_num(index), &d);
        v_put(p, "_sd", sd); v_put(p, "_sd_alg", v_str("sha-256"));
        char *jwt = jwt_make(ik, jwt_header_of("ES256", "dc+sd-jwt"), p, st);
        if (jwt) { W w = { 0 }; w_txt(&w, jwt); w_raw(&w, d.d, d.n); w_txt(&w, "~"); res = w_cstr(&w); }
        free(jwt); free(d.d);
    } else if (kind == 2 || kind == 3) {
        const char *doc = v_gets(cfg, "doctype");
        Value *m = v_new(V_OBJ), *ns = v_new(V_OBJ), *el = v_new(V_OBJ);
        v_put(el, "credential_configuration_id", v_str(id)); v_put(el, "index", v_num(index));
        W msg = { 0 }; w_txt(&msg, doc ? doc : id); w_txt(&msg, jwk);
        uint8_t sig[64]; hash2(sig, 64, ik->pub, 65, msg.d, msg.n); free(msg.d);
        if (kind == 2) {
            v_put(ns, doc ? doc : id, el);
            v_put(m, "docType", v_str(doc ? doc : id)); v_put(m, "nameSpaces", ns); v_put(m, "issuerAuth", v_own(b64u(sig, 64)));
            v_put(m, "deviceKey", v_copy(v_get(cnf, "jwk"))); v_free(cnf);
            char *j = json_str(m); res = b64u_str(j); free(j);
        } else {
            v_put(m, "iss", v_str(is->issuer)); v_put(m, "claims", el); v_put(m, "cnf", cnf); v_free(ns);
            char *j = json_str(m), *b = b64u_str(j), *sb = b64u(sig, 64);
            W w = { 0 }; w_cat(&w, b, ".", sb, NULL); res = w_cstr(&w);
            free(j); free(b); free(sb);
        }
        v_free(m);
    } else {
        Value *p = v_new(V_OBJ), *vc = v_new(V_OBJ), *types = v_new(V_ARR), *subject = v_new(V_OBJ);
        v_push(types, v_str(kind == 5 ? "OpenBadgeCredential" : "VerifiableCredential")); v_push(types, v_str(id));
        v_put(subject, "credential_configuration_id", v_str(id)); v_put(subject, "index", v_num(index));
        v_put(vc, "type", types); v_put(vc, "credentialSubject", subject);
        v_put(p, "iss", v_str(is->issuer)); v_put(p, "iat", v_num(now)); v_put(p, "vc", vc); v_put(p, "cnf", cnf);
        res = jwt_make(ik, jwt_header_of("ES256", kind == 5 ? "openbadge+jwt" : "vc+jwt"), p, st);
    }
    obj_unref(ik);
    return res;
}
/* issues configuration id to a holder (given by its JWK), or defers it; force: no deferral */
static int issue_credential(Issuance *is, Issued *out, const char *id, int index, Signer *holder, const char *jwk, int force, RustCallStatus *st)
{
    Value *def = v_get(config(is, id), "deferred");
    if (!force && def && def->t == V_BOOL && def->b) {
        W w = { 0 }; w_cat(&w, id, "\n", jwk, "\n", NULL); w_fmt(&w, "%d\n", index); w_txt(&w, is->session ? is->session : "");
        char *tx = b64u_hash("transaction", w.d, w.n, 16); free(w.d);
        is->pending = realloc(is->pending, (is->n_pending + 1) * sizeof *is->pending);
        is->pending[is->n_pending++] = (Pending){ strdup(tx), strdup(id), strdup(jwk), obj_ref(holder), index };
        w_str(&out->def, tx); w_str(&out->def, id); out->n_def++;
        issued_subject(out, holder);
        free(tx);
        return 1;
    }
    int kind = format_kind(config_format(is, id));
    if (!kind) { API_CREDENTIAL(st, 3); return 0; }
    char *cred = make_credential(is, id, kind, index, jwk, st);
    if (!cred) return 0;
    w_i32(&out->creds, kind); w_str(&out->creds, cred); out->n_creds++;
    issued_subject(out, holder);
    free(cred);
    return 1;
}
/* the proof's "header.payload" for a holder; *jwk gets the holder's JWK */
static char *proof_input(Issuance *is, Signer *holder, const char *c_nonce, char **jwk, RustCallStatus *st)
{
    char *alg = signer_str(holder, S_ALG, st);
    *jwk = alg ? signer_str(holder, S_PUBLIC_KEY_JWK, st) : NULL;
    if (!*jwk) { free(alg); return NULL; }
    Value *h = jwt_header_of(alg, "openid4vci-proof+jwt"), *p = v_new(V_OBJ);
    v_put(h, "jwk", parse_or_str(*jwk));
    if (is->client_id && *is->client_id) v_put(p, "iss", v_str(is->client_id));
    v_put(p, "aud", v_str(is->issuer)); v_put(p, "iat", v_num(time(NULL)));
    if (c_nonce) v_put(p, "nonce", v_str(c_nonce));
    char *in = jwt_input(h, p);
    free(alg); v_free(h); v_free(p);
    return in;
}
/* a holder proves possession by signing its proof; then the credential is issued to it */
static int issue_to(Issuance *is, Issued *out, const char *id, int index, Signer *holder, const char *c_nonce, RustCallStatus *st)
{
    char *jwk = NULL, *input = proof_input(is, holder, c_nonce, &jwk, st);
    Bytes sig = { 0 };
    int ok = input && signer_sign(holder, input, strlen(input), &sig, st);
    if (ok && !sig.n) { API_GENERIC(st, "the holder gave an empty proof signature"); ok = 0; }
    ok = ok && issue_credential(is, out, id, index, holder, jwk, 0, st);
    free(jwk); free(input); free(sig.d);
    return ok;
}
static int key_type_of(Issuance *is, const char *id)
{
    return v_get(v_get(v_get(config(is, id), "proof_types_supported"), "jwt"), "key_attestations_required") ? 2 : 1;
}
/* numCredentialsPerType credentials of each offered configuration, holders from the Kotlin SignerFactory */
static Issued *issue_offer(Issuance *is, const Tokens *t, uint32_t per_type, Foreign *factory, RustCallStatus *st)
{
    Issued *out = issued_new(t);
    for (int i = 0; !st->code && is->ids && i < is->ids->n; i++)
        for (uint32_t k = 0; !st->code && k < per_type; k++) {
            Signer *holder = factory_signer(factory, key_type_of(is, is->ids->items[i]->s), st);
            if (holder) issue_to(is, out, is->ids->items[i]->s, k, holder, t->nonce, st);
            obj_unref(holder);
        }
    if (st->code) { obj_unref(out); return NULL; }
    return out;
}
static int tx_ok(const Value *tx, const char *code)
{
    const char *mode = v_gets(tx, "input_mode");
    Value *len = v_get(tx, "length");
    if (!code || !*code) return 0;
    if (len && len->t == V_NUM && strlen(code) != (size_t)len->num) return 0;
    return mode && !strcmp(mode, "text") ? 1 : strspn(code, "0123456789") == strlen(code);
}
uint64_t FN(method_oid4vciissuance_finalize_issuance)(void *p, RustBuffer code, RustBuffer txCode, int32_t numCredentialsPerType, void *signerFactory, RustBuffer dpopSigningAlgValuesSupported, RustBuffer tokenEndpoint, int8_t isForPreAuthorizedCode, int8_t allowAnonymousRequest)
{
    RustCallStatus st = { 0 };
    Issuance *is = p;
    char *c = arg_optstr(code), *tx = arg_optstr(txCode), *te = arg_optstr(tokenEndpoint);
    Value *algs = arg_optstrs(dpopSigningAlgValuesSupported), *pre = offer_pre(is->offer);
    Foreign *factory = foreign_cb(signerFactory, vt_factory.free);
    Tokens t = { 0 };
    Issued *out = NULL;
    if (!is->offer) API_GENERIC(&st, "no credential offer: call initializeIssuance first");
    else if (!numCredentialsPerType) API_GENERIC(&st, "numCredentialsPerType must be at least 1");
    else if (!allowAnonymousRequest && (!is->client_id || !*is->client_id)) API_GENERIC(&st, "no client id, and anonymous requests are not allowed");
    else if (isForPreAuthorizedCode && !pre) API_GENERIC(&st, "the offer has no pre-authorized code");
    else if (isForPreAuthorizedCode && v_get(pre, "tx_code") && !tx_ok(v_get(pre, "tx_code"), tx)) API_CREDENTIAL(&st, 2);
    else if (!isForPreAuthorizedCode && (!c || !*c)) API_GENERIC(&st, "no authorization code");
    else if (make_tokens(is, isForPreAuthorizedCode ? "urn:ietf:params:oauth:grant-type:pre-authorized_code" : "authorization_code", te, algs, NULL, &t, &st))
        out = issue_offer(is, &t, (uint32_t)numCredentialsPerType, factory, &st);
    obj_unref(factory); tokens_free(&t); free(c); free(tx); free(te); v_free(algs);
    return unref_fut(p, fut_obj(out, st));
}
uint64_t FN(method_oid4vciissuance_supplement_issuance)(void *p, RustBuffer tokens, int32_t numCredentialsPerType, RustBuffer dpopSigningAlgValuesSupported, void *signerFactory, int8_t isForPreAuthorizedCode)
{
    RustCallStatus st = { 0 };
    Issuance *is = p;
    Tokens t = arg_tokens(tokens);
    Value *algs = arg_optstrs(dpopSigningAlgValuesSupported), *ap = token_check(is, t.access, "access", &st);
    char *alg = ap ? signer_str(dpop_key(is), S_ALG, &st) : NULL;
    Foreign *factory = foreign_cb(signerFactory, vt_factory.free);
    Issued *out = NULL;
    if (alg && algs && !str_in(algs, alg)) API_GENERIC(&st, "the issuer supports no DPoP algorithm of the key");
    else if (alg && !numCredentialsPerType) API_GENERIC(&st, "numCredentialsPerType must be at least 1");
    else if (alg) out = issue_offer(is, &t, (uint32_t)numCredentialsPerType, factory, &st);
    obj_unref(factory); tokens_free(&t); v_free(algs); v_free(ap); free(alg);
    return unref_fut(p, fut_obj(out, st));
}
/* the first offered configuration of a CredentialType, or NULL */
static const char *config_of_type(Issuance *is, int type)
{
    for (int i = 0; is->ids && i < is->ids->n; i++) if (format_kind(config_format(is, is->ids->items[i]->s)) == type) return is->ids->items[i]->s;
    return NULL;
}
static uint64_t credential_with_dpop(Issuance *is, RustBuffer tokens, RustBuffer credentialType, RustBuffer subjects, void *batchSigner)
{
    RustCallStatus st = { 0 };
    Tokens t = arg_tokens(tokens);
    R rt = rd(credentialType), rs = rd(subjects);
    int type = r_i32(&rt), n = r_i32(&rs);
    if (n < 0 || (size_t)n * 8 > rs.n) n = 0;
    Holder **subj = calloc(n + 1, sizeof *subj);
    for (int i = 0; i < n; i++) subj[i] = (Holder *)(uintptr_t)r_i64(&rs);
    Foreign *batch = batchSigner ? foreign_cb(batchSigner, vt_batch.free) : NULL;
    Value *ap = token_check(is, t.access, "access", &st);
    const char *id = ap ? config_of_type(is, type) : NULL;
    Issued *out = NULL;
    if (ap && !id) API_CREDENTIAL(&st, 3);
    else if (ap && !n) API_GENERIC(&st, "no subjects to bind the credentials to");
    else if (ap && !batch) {
        out = issued_new(&t);
        for (int i = 0; i < n && !st.code; i++) issue_to(is, out, id, i, subj[i]->signer, t.nonce, &st);
    } else if (ap) {   /* all proofs signed in one call of the Kotlin BatchSigner */
        char **jwks = calloc(n, sizeof *jwks), **inputs = calloc(n, sizeof *inputs);
        W seq = { 0 }; w_i32(&seq, n);
        for (int i = 0; i < n && !st.code; i++) if ((inputs[i] = proof_input(is, subj[i]->signer, t.nonce, &jwks[i], &st))) w_str(&seq, inputs[i]);
        RustBuffer sigs = { 0 };
        if (!st.code) { vt_batch.batch_sign(batch->handle, w_rb(&seq), &sigs, &st); signer_ok(&st); } else free(seq.d);
        R r = rd(sigs);
        int m = st.code ? 0 : r_i32(&r);
        if (!st.code && m != n) API_GENERIC(&st, "the batch signer gave another number of signatures than proofs");
        if (!st.code) out = issued_new(&t);
        for (int i = 0; i < n && !st.code; i++) {
            Bytes sig = r_bytes(&r);
            if (!sig.n) API_GENERIC(&st, "the batch signer gave an empty proof signature");
            else issue_credential(is, out, id, i, subj[i]->signer, jwks[i], 0, &st);
            free(sig.d);
        }
        for (int i = 0; i < n; i++) { free(jwks[i]); free(inputs[i]); }
        free(jwks); free(inputs); rb_free(sigs);
    }
    if (st.code && out) { obj_unref(out); out = NULL; }
    for (int i = 0; i < n; i++) obj_unref(subj[i]);
    free(subj); obj_unref(batch); v_free(ap); tokens_free(&t); rb_free(subjects); rb_free(credentialType);
    return fut_obj(out, st);
}
uint64_t FN(method_oid4vciissuance_get_credential_with_dpop)(void *p, RustBuffer deviceBoundTokens, RustBuffer credentialType, RustBuffer subjects, int8_t isForPreAuthorizedCode)
{
    return unref_fut(p, credential_with_dpop(p, deviceBoundTokens, credentialType, subjects, NULL));
}
uint64_t FN(method_oid4vciissuance_get_batch_credentials_with_dpop)(void *p, RustBuffer deviceBoundTokens, RustBuffer credentialType, RustBuffer subjects, void *batchSubject, int8_t isForPreAuthorizedCode)
{
    return unref_fut(p, credential_with_dpop(p, deviceBoundTokens, credentialType, subjects, batchSubject));
}
uint64_t FN(method_oid4vciissuance_poll_deferred_credentials)(void *p, RustBuffer deviceBoundTokens, RustBuffer transactionId)
{
    RustCallStatus st = { 0 };
    Issuance *is = p;
    Tokens t = arg_tokens(deviceBoundTokens);
    char *tx = arg_str(transactionId);
    Value *ap = token_check(is, t.access, "access", &st);
    int i = 0;
    while (ap && i < is->n_pending && strcmp(is->pending[i].id, tx)) i++;
    Issued *out = NULL;
    if (ap && i == is->n_pending) API_GENERIC(&st, "unknown transaction id");
    else if (ap) {
        Pending pd = is->pending[i];
        out = issued_new(&t);
        if (issue_credential(is, out, pd.cfg, pd.index, pd.holder, pd.jwk, 1, &st)) {
            is->pending[i] = is->pending[--is->n_pending];
            free(pd.id); free(pd.cfg); free(pd.jwk); obj_unref(pd.holder);
        } else { obj_unref(out); out = NULL; }
    }
    v_free(ap); tokens_free(&t); free(tx);
    return unref_fut(p, fut_obj(out, st));
}

/* ---- agent info of an issuer ---- */

static RustBuffer agent_info(const char *url, const char *name, RustCallStatus *st)
{
    char *host = url_host(url);
    if (!host) { API_ISSUER_URL(st, "the issuer is not an https URL"); return (RustBuffer){ 0 }; }
    const char *trusted = trusted_issuer(url);
    W w = { 0 };
    w_i32(&w, 1); w_str(&w, url); w_str(&w, name ? name : host); w_str(&w, host); w_str(&w, trusted ? trusted : "");
    w_i8(&w, 1); w_i8(&w, trusted != NULL);
    free(host);
    return w_rb(&w);
}
uint64_t FN(func_get_agent_info_from_issuer)(RustBuffer issuer)
{
    RustCallStatus st = { 0 };
    char *text = arg_str(issuer);
    Value *m = json_obj(text), *display = v_get(m, "display");
    const char *name = display && display->t == V_ARR && display->n ? v_gets(display->items[0], "name") : NULL;
    RustBuffer out = agent_info(m ? v_gets(m, "credential_issuer") : text, name, &st);
    v_free(m); free(text);
    return fut_rb(out, st);
}
uint64_t FN(func_get_agent_info_from_scheme)(RustBuffer offer)
{
    RustCallStatus st = { 0 };
    char *text = arg_str(offer);
    Value *o = offer_parse(text, 0, &st);
    RustBuffer out = o ? agent_info(v_gets(o, "credential_issuer"), NULL, &st) : (RustBuffer){ 0 };
    v_free(o); free(text);
    return fut_rb(out, st);
}

#!/usr/bin/env python3
# Stand-in for the app's game server, which can't be had: a small in-memory server that answers the
# URLs of MedicalGameAPIs (api/...), the WebView pages (medicalgame/...) and the images (images/...),
# with its content from data.json beside it. Nothing is stored on disk; a restart starts afresh.
# Start: python3 stubs/server/server.py [--port N] [--token-ttl SECONDS]; prints "PORT <n>" once listening.
import argparse, base64, datetime, json, os, random, secrets, string, struct, threading, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, unquote, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
COUNTRIES = {c['countryID']: c for c in DATA['countries']}
CATEGORIES = {c['categoryID']: c for c in DATA['specialities']}
QUESTIONS = {q['questionID']: q for q in DATA['questions']}
LEVEL_POINTS, MAX_LEVEL = 150, 19  # one level per 150 points of score; the app has 19 level slides
LOCK = threading.Lock()
users, tokens, refresh_tokens = {}, {}, {}  # userID -> user; token -> (userID, expiry); refresh token -> userID
ids = {'user': 0, 'quiz': 0, 'notification': 0}
token_ttl = None  # --token-ttl; without it a token lives for the "timeout" the app sends, else 36000 s


class Fail(Exception):
    """Answered as status 101 with the message."""


class Expired(Exception):
    """Answered as status 102: token unknown or expired."""


def num(value, default=None):
    try:
        return int(str(value).strip())
    except (TypeError, ValueError):
        return default


def next_id(kind):
    ids[kind] += 1
    return ids[kind]


def ok(body, message='', **extra):
    return dict(status=100, message=message, body=body, **extra)


def pairs(labels):
    return [{'key': k, 'value': v} for k, v in labels.items()]


def image(base, name):
    return base + 'images/%s.png' % name


def png(name):
    """A small solid-colour PNG, its colour taken from the name."""
    c = zlib.crc32(name.encode())
    rgb = bytes(64 + (c >> s & 255) * 3 // 4 for s in (16, 8, 0))
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    raw = b''.join(b'\0' + rgb * 48 for _ in range(48))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 48, 48, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def country_of(country_id=None, name=None):
    for c in DATA['countries']:
        if c['countryID'] == num(country_id) or (name and c['countryName'].lower() == str(name).strip().lower()):
            return c
    return DATA['countries'][0]


def category_of(text):
    """A speciality by its id, English name or local name; the first one if none matches."""
    text = str(text).strip().lower()
    for c in DATA['specialities']:
        if text in [str(c['categoryID']), c['categoryName'].lower()] + [n.lower() for n in c['names'].values()]:
            return c
    return DATA['specialities'][0]


def specialities(target, country_id):
    return [c for c in DATA['specialities'] if target in c['target']
            and (country_id is None or country_id in c.get('countryIDs', [country_id]))]


def new_user(p, name=None):
    c, cat = country_of(p.get('countryID'), p.get('country')), category_of(p.get('specialty') or p.get('categoryID'))
    u = dict(userID=next_id('user'), userName=p.get('userName'), emailID=p.get('emailID') or '', password=p.get('password') or None,
             name=name, nameSuffix=p.get('nameSuffix') or 'Dr', firstName=p.get('firstName') or '', lastName=p.get('lastName') or '',
             institute=p.get('institute') or '', countryID=c['countryID'], categoryID=cat['categoryID'],
             accessCode=p.get('accessCode') or '', OID=p.get('OID') or '', fcmID=p.get('fcmID') or '',
             hp=DATA['newUser']['hp'] + DATA['newUser']['registrationBonus'], bonusPoints=DATA['newUser']['registrationBonus'],
             quizScore=0, score=0, quizzes=0, categoryScore={}, stats={}, history=[], books=[],
             bonusDay=datetime.date.today(), quiz=[], switching=False, offsets={})
    u['notifications'] = [] if name else [dict(t, notificationID=next_id('notification'), status=0) for t in DATA['notifications']]
    users[u['userID']] = u
    return u


def display_name(u):
    return u['name'] or ('%s %s' % (u['firstName'], u['lastName'])).strip() or u['emailID'].split('@')[0] or 'Player %d' % u['userID']


def level(u):
    return min(MAX_LEVEL, 1 + u['score'] // LEVEL_POINTS)


def add_points(u, category_id, points, day):
    u['score'] += points
    u['categoryScore'][category_id] = u['categoryScore'].get(category_id, 0) + points
    u['history'].append((day, category_id, points))


def ranking(points_of, only_scorers=False):
    """Rows {userID, name, rank, score}, best first; ties go to the older account."""
    rows = sorted(((points_of(u), u['userID'], u) for u in users.values()), key=lambda r: (-r[0], r[1]))
    rows = [r for r in rows if r[0] > 0 or not only_scorers]
    return [{'userID': uid, 'name': display_name(u), 'rank': i + 1, 'score': pts} for i, (pts, uid, u) in enumerate(rows)]


def rank_of(u, rows):
    return next(r['rank'] for r in rows if r['userID'] == u['userID'])


def user_by(key, value):
    value = str(value or '').strip().lower()
    return next((u for u in users.values() if value and str(u[key] or '').lower() == value), None)


def issue_tokens(u, timeout=None):
    token, refresh = secrets.token_hex(16), secrets.token_hex(16)
    tokens[token] = (u['userID'], time.time() + (num(timeout) or 36000 if token_ttl is None else token_ttl))
    refresh_tokens[refresh] = u['userID']
    return token, refresh


def login_reply(r, u, message):
    token, refresh = issue_tokens(u, r.p.get('timeout'))
    for key in ('fcmID', 'firstName'):
        u[key] = r.p.get(key) or u[key]
    # the country and speciality that sign-in (or a saved profile) hands over, when they are known ones
    u['countryID'] = next((c['countryID'] for c in DATA['countries'] if c['countryName'] == r.p.get('country')), u['countryID'])
    u['categoryID'] = next((c['categoryID'] for c in DATA['specialities'] if c['categoryName'] == r.p.get('specialty')), u['categoryID'])
    bonus, today = '', datetime.date.today()
    if u['bonusDay'] != today:  # first sign-in of the day earns the daily bonus
        bonus, u['bonusDay'] = str(DATA['newUser']['dailyLoginBonus']), today
        u['hp'] += int(bonus)
        u['bonusPoints'] += int(bonus)
    return ok({'userID': u['userID'], 'token': token, 'refreshToken': refresh, 'name': display_name(u),
               'emailID': u['emailID'], 'country': COUNTRIES[u['countryID']]['countryName'],
               'specialty': CATEGORIES[u['categoryID']]['categoryName'], 'imagePath': image(r.base, 'user%d' % u['userID']),
               'registrationBonusPoint': str(DATA['newUser']['registrationBonus']), 'deviceID': u['fcmID'], 'dailyLoginBonus': bonus}, message)


def otp_reply(message):
    return ok({}, message, OTP='%06d' % secrets.randbelow(10 ** 6))


def encode_answer(option):
    """The app Base64-decodes `random` and takes the 6th character minus 3 as the correct option (1-4)."""
    text = ''.join(random.choice(string.ascii_letters) for _ in range(5)) + str(option + 3) + secrets.token_hex(3)
    return base64.b64encode(text.encode()).decode()


def parse_day(text):
    try:
        return datetime.datetime.strptime(str(text).strip(), '%d-%m-%Y').date()
    except ValueError:
        raise Fail('Dates must be given as dd-MM-yyyy.')


ROUTES = {}


def api(path, auth=False, listing=False):
    """Registers a handler; auth: needs a valid token (else 102); listing: its body is an array."""
    def register(fn):
        ROUTES[path] = (fn, auth, listing)
        return fn
    return register


@api('country', listing=True)
def country_list(r):
    return ok([{k: v for k, v in c.items() if k not in ('gigya', 'contactEmail')} for c in DATA['countries']])


@api('language', listing=True)
def language_data(r):
    body = []
    for lang, labels in DATA['labels'].items():
        mail = next((c['contactEmail'] for c in DATA['countries'] if c['langCode'] == lang), DATA['countries'][0]['contactEmail'])
        body.append({'lang': lang, 'labelsList': pairs(dict(labels, CONTACT_US_TO_EMAIL_ID_COUNTRY_WISE=mail))})
    return ok(body)


@api('gigyaConfig')
def gigya_config(r):
    c = COUNTRIES.get(num(r.p.get('countryID')))
    if not c:
        raise Fail('This country is not served.')
    return ok(c['gigya'])


@api('accessCode')
def access_code(r):
    code, country_id = str(r.p.get('accessCode') or '').strip().upper(), num(r.p.get('countryID'))
    for a in DATA['accessCodes']:
        if a['accessCode'] == code and country_id in (None, a['countryID']):
            return ok({'OID': a['OID'], 'accessCode': a['accessCode']})
    raise Fail('Invalid access code.')


@api('speciality', listing=True)
def speciality_list(r):
    lang, target = r.p.get('langCode') or 'EN', str(r.p.get('target') or 'QUIZ').upper()
    body = [{'categoryID': c['categoryID'], 'categoryName': c['categoryName'], 'localizationName': c['names'].get(lang, c['categoryName']),
             'thumbnailPath': image(r.base, 'speciality%d' % c['categoryID']),
             'blueThumbnailPath': image(r.base, 'speciality%d_blue' % c['categoryID'])}
            for c in specialities(target, num(r.p.get('countryID')))]
    if not body:
        raise Fail('No specialities found.')
    return ok(body)


@api('emailOTP')
def email_otp(r):
    email = str(r.p.get('emailID') or '').strip()
    if '@' not in email:
        raise Fail('Please enter a valid e-mail address.')
    if user_by('emailID', email):
        raise Fail('This e-mail address is already registered.')
    return otp_reply('A confirmation code has been sent to %s.' % email)


@api('forgotPassword')
def forgot_password(r):
    if not user_by('emailID', r.p.get('emailID')):
        raise Fail('No account uses this e-mail address.')
    return otp_reply('A reset code has been sent to your e-mail address.')


@api('resetPassword')
def reset_password(r):
    u, password = user_by('emailID', r.p.get('emailID')), str(r.p.get('password') or '')
    if not u:
        raise Fail('No account uses this e-mail address.')
    if len(password) < 6:
        raise Fail('The password needs at least 6 characters.')
    u['password'] = password
    return ok({}, 'Your password has been reset.')


@api('secureRegister')
def secure_register(r):
    if not r.p.get('userName'):
        raise Fail('The sign-in ID is missing.')
    if user_by('userName', r.p['userName']):
        raise Fail('This account is already registered.')
    new_user(r.p)
    return ok({}, 'Registration successful.')


@api('register')
def register(r):
    if '@' not in str(r.p.get('emailID') or '') or not r.p.get('password'):
        raise Fail('An e-mail address and a password are needed.')
    if user_by('emailID', r.p['emailID']):
        raise Fail('This e-mail address is already registered.')
    new_user(dict(r.p, userName=r.p.get('userName') or r.p['emailID']))
    return ok({}, 'Registration successful.')


@api('secureLogin')
def secure_login(r):
    u = user_by('userName', r.p.get('userName'))
    if not u:
        raise Fail('You are not a registered user. Please sign up first.')
    return login_reply(r, u, 'Login successful.')


@api('login')
def login(r):
    u, password = user_by('emailID', r.p.get('loginID')), str(r.p.get('password') or '')
    if not u or not password or (u['password'] is not None and u['password'] != password):
        raise Fail('Invalid e-mail address or password.')
    return login_reply(r, u, 'Login successful.')


@api('refreshToken')
def refresh_token(r):
    user_id = refresh_tokens.pop(r.token, None)
    if user_id is None:
        raise Fail('Invalid refresh token.')
    token, refresh = issue_tokens(users[user_id])
    return ok({'token': token, 'refreshToken': refresh})


@api('onboarding', listing=True)
def onboarding(r):
    return ok([{'imagePathAndroid': image(r.base, 'onboarding%d' % i)} for i in range(1, 7)])


@api('helpScreen', listing=True)
def help_screen(r):
    return ok([{'imagePathAndroid': image(r.base, 'help%d' % i)} for i in range(1, 6)])


@api('loginLang')
def login_lang(r):
    """Post-login labels in the language of the token's user (r.p langCode or EN without a valid token)."""
    entry = tokens.get(r.token)
    lang = COUNTRIES[users[entry[0]]['countryID']]['langCode'] if entry else r.p.get('langCode') or 'EN'
    return ok({'labelsList': pairs(dict(DATA['loginLabels']['EN'], **DATA['loginLabels'].get(lang, {})))})


@api('userScore', auth=True)
def user_score(r):
    u, lvl = r.u, level(r.u)
    return ok({'thresholdScore': lvl * LEVEL_POINTS, 'score': u['score'], 'hpScore': u['hp'], 'bonusPoints': u['bonusPoints'],
               'quizScore': u['quizScore'], 'currentLevel': lvl, 'totalQuizAttended': u['quizzes'],
               'specialityRank': rank_of(u, ranking(lambda x: x['categoryScore'].get(u['categoryID'], 0))),
               'overallRank': rank_of(u, ranking(lambda x: x['score']))})


@api('questions', auth=True, listing=True)
def question_list(r):
    u, category_id = r.u, num(r.p.get('categoryID'), 1)
    pool = [q for q in DATA['questions'] if q['categoryID'] == category_id]
    if len(pool) < 5:
        raise Fail('There are no questions for this speciality yet.')
    if u['switching']:  # after a paid switch, questions not yet in this quiz come first
        u['switching'] = False
        fresh = [q for q in pool if q['questionID'] not in u['quiz']]
        picked = (fresh + [QUESTIONS[i] for i in u['quiz'] if QUESTIONS[i]['categoryID'] == category_id])[:5]
        u['quiz'] += [q['questionID'] for q in fresh[:1]]
    else:  # a new quiz: the next five of the category, so that replays vary
        start = u['offsets'].get(category_id, 0)
        u['offsets'][category_id] = start + 5
        picked = [pool[(start + i) % len(pool)] for i in range(5)]
        u['quiz'] = [q['questionID'] for q in picked]
    return ok([dict({'option%dText' % (i + 1): o for i, o in enumerate(q['options'])}, questionID=q['questionID'],
                    questionText=q['questionText'], random=encode_answer(q['answer']),
                    questionAssetPath=image(r.base, 'question%d' % q['questionID'])) for q in picked])


@api('healthPoints', auth=True)
def health_points(r):
    u, kind, point = r.u, str(r.p.get('type') or '').upper(), num(r.p.get('point'), 0)
    if point <= 0 or kind not in ('OPTION', 'QUESTION', 'BONUS'):
        raise Fail('Unknown health point request.')
    if kind == 'BONUS':
        u['hp'] += point
        u['bonusPoints'] += point
    elif u['hp'] < point:
        raise Fail('You do not have enough health points.')
    else:
        u['hp'] -= point
        u['switching'] = kind == 'QUESTION'
    return ok({'hpScore': u['hp']}, 'Health points updated.')


@api('submitQuiz', auth=True)
def submit_quiz(r):
    u, category_id, answers = r.u, num(r.p.get('categoryID')), r.p.get('quizAnswerList')
    if isinstance(answers, str):
        answers = json.loads(answers or '[]')
    if category_id not in CATEGORIES or not answers:
        raise Fail('The quiz could not be submitted.')
    correct = time_bonus = 0
    for a in answers:
        q = QUESTIONS.get(num(a.get('questionID')))
        if q and num(a.get('answer')) == q['answer']:  # 5 = not answered
            correct += 1
            time_bonus += max(0, min(60, num(a.get('attemptInSec'), 0))) // 6  # up to 10 for the seconds left
    quiz_score, multiplier = 10 * correct, 2 if correct == len(answers) == 5 else 1
    total, before = (quiz_score + time_bonus) * multiplier, level(u)
    completing = 25 if level(dict(u, score=u['score'] + total)) > before else 0
    add_points(u, category_id, total + completing, datetime.date.today())
    stats = u['stats'].setdefault(category_id, [0, 0])
    stats[0], stats[1] = stats[0] + correct, stats[1] + len(answers)
    u['quizScore'] += quiz_score
    u['quizzes'] += 1
    u['switching'] = False
    return ok({'quizID': next_id('quiz'), 'quizScore': quiz_score, 'bonusScore': time_bonus, 'score': u['score'],
               'bonusForCompleting': completing, 'totalScoreObtained': total + completing, 'rewards': 'x%d' % multiplier},
              'Quiz submitted: %d of %d correct.' % (correct, len(answers)))


@api('gameStats', auth=True)
def game_stats(r):
    percent = lambda correct, asked: 100 * correct // asked if asked else 0
    return ok({c['categoryName']: percent(*r.u['stats'].get(c['categoryID'], [0, 0])) for c in specialities('QUIZ', r.u['countryID'])})


@api('leaderboard/overall', auth=True, listing=True)
def overall_leaderboard(r):
    return ok(ranking(lambda u: u['score'])[:50])


@api('leaderboard/category', auth=True, listing=True)
def category_leaderboard(r):
    category_id = num(r.p.get('categoryID'), 1)
    return ok(ranking(lambda u: u['categoryScore'].get(category_id, 0), only_scorers=True)[:50])


@api('winnersCorner', auth=True, listing=True)
def winners_corner(r):
    start, end = parse_day(r.p.get('startDate')), parse_day(r.p.get('endDate'))
    rows = ranking(lambda u: sum(p for day, _, p in u['history'] if start <= day <= end), only_scorers=True)[:10]
    return ok(rows, rewardsFlag='true' if any(row['userID'] == r.u['userID'] and row['rank'] <= 3 for row in rows) else 'false')


@api('submitBook', auth=True)
def submit_book(r):
    book_id, rank = num((r.rest + [None])[0]), num((r.rest + [None, None])[1])
    if book_id not in [b['bookID'] for b in DATA['books']]:
        raise Fail('This book is not on offer.')
    if rank not in (1, 2, 3):
        raise Fail('Rewards are for the first three of a speciality.')
    r.u['books'] = [book_id]
    return ok({}, 'Thank you for choosing your reward.')


@api('userInfo', auth=True)
def user_info(r):
    u = r.u
    return ok({'userID': u['userID'], 'emailID': u['emailID'], 'nameSuffix': u['nameSuffix'], 'firstName': u['firstName'] or display_name(u),
               'lastName': u['lastName'], 'specialty': CATEGORIES[u['categoryID']]['categoryName'], 'institute': u['institute'],
               'country': COUNTRIES[u['countryID']]['countryName'], 'categoryID': u['categoryID'], 'zipCode': '', 'city': '',
               'imagePath': image(r.base, 'user%d' % u['userID'])})


@api('notifications', auth=True, listing=True)
def notification_list(r):
    return ok(r.u['notifications'])


@api('deleteNotification', auth=True)
def delete_notification(r):
    note_id, notes = num((r.rest + [None])[0]), r.u['notifications']
    if note_id not in [n['notificationID'] for n in notes]:
        raise Fail('This notification does not exist.')
    notes[:] = [n for n in notes if n['notificationID'] != note_id]
    return ok({}, 'The notification has been deleted.')


class Request:
    def __init__(self, p, u, token, base, rest):
        self.p, self.u, self.token, self.base, self.rest = p, u, token, base, rest


def answer(parts, p, token, base):
    for n in (2, 1):  # "leaderboard/overall" first; "submitBook/<id>/<rank>" and "deleteNotification/<id>" carry ids
        route = ROUTES.get('/'.join(parts[:n]))
        if route:
            break
    else:
        return {'status': 101, 'message': 'Unknown request.', 'body': {}}
    fn, auth, listing = route
    with LOCK:
        try:
            u = None
            if auth:
                user_id, expiry = tokens.get(token, (None, 0))
                if expiry < time.time():
                    raise Expired()
                u = users[user_id]
            return fn(Request(p, u, token, base, parts[n:]))
        except Expired:
            return {'status': 102, 'message': 'Your session has expired.', 'body': [] if listing else {}}
        except Fail as e:
            return {'status': 101, 'message': str(e), 'body': [] if listing else {}}
        except (AttributeError, KeyError, TypeError, ValueError):
            return {'status': 101, 'message': 'The request could not be read.', 'body': [] if listing else {}}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        parts = [unquote(s) for s in url.path.split('/') if s]
        if len(parts) == 2 and parts[0] == 'images':
            return self.reply(200, 'image/png', png(parts[1]))
        if len(parts) == 2 and parts[0] == 'medicalgame' and parts[1] in DATA['pages']:
            return self.reply(200, 'text/html; charset=utf-8', DATA['pages'][parts[1]].encode())
        if parts[:1] != ['api']:
            return self.reply(404, 'text/plain', b'Not found')
        raw = self.rfile.read(num(self.headers.get('Content-Length'), 0)).decode('utf-8', 'replace').strip()
        p = dict(parse_qsl(url.query))
        try:  # the body is JSON when it starts with "{", else a form, whatever Content-Type says
            p.update(json.loads(raw) if raw.startswith('{') else parse_qsl(raw, keep_blank_values=True))
        except ValueError:
            pass
        base = 'http://%s/' % (self.headers.get('Host') or '%s:%d' % self.server.server_address[:2])
        body = answer(parts[1:], p, (self.headers.get('token') or '').strip(), base)
        self.reply(200, 'application/json; charset=utf-8', json.dumps(body).encode())

    do_POST = do_GET

    def reply(self, code, kind, data):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, *args):
        pass


def seed_players():
    today = datetime.date.today()
    for player in DATA['players']:
        u = new_user(player, player['name'])
        for category_id, months_ago, points in player['history']:
            month = today.year * 12 + today.month - 1 - months_ago
            add_points(u, category_id, points, datetime.date(month // 12, month % 12 + 1, 1))


def main():
    global token_ttl
    parser = argparse.ArgumentParser(description="Stand-in for the Medical Game app's game server.")
    parser.add_argument('--port', type=int, default=8080, help='port to listen on (0 picks a free one)')
    parser.add_argument('--token-ttl', type=int, help='seconds an access token lives (default: the app\'s timeout, else 36000)')
    args = parser.parse_args()
    token_ttl = args.token_ttl
    seed_players()
    server = ThreadingHTTPServer(('127.0.0.1', args.port), Handler)
    print('PORT %d' % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()

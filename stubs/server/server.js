// Stand-in for the stress-monitoring server that the app reaches at https://service.example/api/2.0/.
// Plain Node.js, data in memory: users, their tokens, the activities and conductivity timelines they
// save, and the stress worked out from those timelines. Usage: node server.js <dir with key.pem and
// cert.pem> [port]. It logs one line per request and ends with its parent process.
'use strict';
const https = require('https');
const { STATUS_CODES } = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const dir = process.argv[2];
const port = Number(process.argv[3] || 443);
const TONIC = 5.0;           // a sample above the tonic level is a stress reaction
const SAMPLES_PER_SECOND = 4;

const users = new Map();     // mail -> {password, monitoring, items, minutes, exceptions}
const tokens = new Map();    // token -> mail
const exceptions = [];       // reports of callers with no known token

class HttpError extends Error {
  constructor(code, reason) { super(reason); this.code = code; }
}

// --- time zones ---
function offsetMillis(tz, millis) {
  const format = new Intl.DateTimeFormat('en-US', { timeZone: tz, hourCycle: 'h23', year: 'numeric',
    month: '2-digit', day: '2-digit', hour: '2-digit', minute: '2-digit', second: '2-digit' });
  const p = Object.fromEntries(format.formatToParts(millis).map(part => [part.type, part.value]));
  return Date.UTC(+p.year, p.month - 1, +p.day, +p.hour, +p.minute, +p.second) - Math.floor(millis / 1000) * 1000;
}

// Seconds of the local time y-m-d h:00 in tz (Date.UTC rolls over days and hours past their range).
function localSeconds(tz, y, m, d, h) {
  const wall = Date.UTC(y, m, d, h);
  const guess = wall - offsetMillis(tz, wall);
  return (wall - offsetMillis(tz, guess)) / 1000;
}

function parseDay(text, tz) {
  const match = /^(\d{4})-(\d{2})-(\d{2})$/.exec(text || '');
  if (!match) throw new HttpError(400, 'The date must be yyyy-MM-dd');
  try { new Intl.DateTimeFormat('en-US', { timeZone: tz }); } catch (e) { throw new HttpError(400, 'Unknown time zone'); }
  return { y: +match[1], m: +match[2] - 1, d: +match[3] };
}

// The seven [start, end) days, in seconds, of the Monday-to-Sunday week holding day.
function weekDays(tz, day) {
  const monday = day.d - (new Date(Date.UTC(day.y, day.m, day.d)).getUTCDay() + 6) % 7;
  return [0, 1, 2, 3, 4, 5, 6].map(i => [localSeconds(tz, day.y, day.m, monday + i, 0), localSeconds(tz, day.y, day.m, monday + i + 1, 0)]);
}

// --- stress ---
// Adds a timeline's samples to the user's minutes: sample i lies i/4 s after the timeline's timestamp.
function addTimeline(user, timeline) {
  if (typeof timeline.timestamp !== 'number' || !Array.isArray(timeline.values)) throw new HttpError(400, 'A timeline needs timestamp and values');
  timeline.values.forEach((pair, i) => {
    const minute = Math.floor((timeline.timestamp + i / SAMPLES_PER_SECOND) / 60);
    const counts = user.minutes.get(minute) || { samples: 0, high: 0 };
    counts.samples++;
    if (Number(pair[1]) > TONIC) counts.high++;
    user.minutes.set(minute, counts);
  });
}

// Measured and stressful minutes among those starting in [from, to) seconds.
function stressIn(user, from, to) {
  let measured = 0, stressful = 0;
  for (const [minute, counts] of user.minutes) {
    if (minute * 60 >= from && minute * 60 < to) {
      measured++;
      if (counts.high * 2 > counts.samples) stressful++;
    }
  }
  return { measured, stressful };
}

function percent(s) { return s.measured ? Math.round(100 * s.stressful / s.measured) : 0; }

function activityTime(item) { return item.type === 'calendar' ? item.start_at : item.timestamp; }

// 10 x the share of stressful minutes among the measured ones of the ten minutes before the activity.
function withStressLevel(user, item) {
  const s = stressIn(user, activityTime(item) - 600, activityTime(item));
  return Object.assign({}, item, { stress_level: s.measured ? Math.round(100 * s.stressful / s.measured) / 10 : -1 });
}

function activities(user) {
  return user.items.filter(item => ['call', 'message', 'calendar'].includes(item.type)).map(item => withStressLevel(user, item));
}

// --- endpoints ---
function authorize(req) {
  const match = /^Bearer (.+)$/.exec(req.headers.authorization || '');
  const mail = match && tokens.get(match[1]);
  if (!mail) throw new HttpError(401, 'Log in again');
  return users.get(mail);
}

function need(body, ...keys) {
  for (const key of keys) if (body[key] === undefined) throw new HttpError(400, 'Missing ' + key);
}

function handle(req, route, query, body) {
  const [name, ...args] = route;
  const key = req.method + ' ' + name;
  if (key === 'POST register') {
    need(body, 'mail', 'password');
    if (users.has(body.mail)) throw new HttpError(409, 'Email is already registered');
    users.set(body.mail, { password: body.password, monitoring: 'off', items: [], minutes: new Map(), exceptions: [] });
    return {};
  }
  if (key === 'POST authenticate') {
    need(body, 'mail', 'password', 'client');
    const user = users.get(body.mail);
    if (!user || user.password !== body.password) throw new HttpError(403, 'Wrong email or password');
    const token = crypto.randomBytes(24).toString('hex');
    tokens.set(token, body.mail);
    return { token };
  }
  if (key === 'GET token_check') {
    const match = /^Bearer (.+)$/.exec(req.headers.authorization || '');
    return { auth_status: match && tokens.has(match[1]) ? 'ok' : 'expired' };
  }
  if (key === 'POST log_exception') {
    const match = /^Bearer (.+)$/.exec(req.headers.authorization || '');
    const mail = match && tokens.get(match[1]);
    (mail ? users.get(mail).exceptions : exceptions).push(body);
    console.log('exception: ' + JSON.stringify(body).slice(0, 300));
    return {};
  }
  const user = authorize(req);
  if (key === 'GET monitoring') return { monitoring_status: user.monitoring };
  if (key === 'POST monitoring') {
    need(body, 'action');
    if (!['on', 'off'].includes(body.action)) throw new HttpError(400, 'The action must be on or off');
    user.monitoring = body.action;
    return {};
  }
  if (key === 'POST save') {
    need(body, 'payload');
    if (!Array.isArray(body.payload)) throw new HttpError(400, 'The payload must be a list');
    for (const item of body.payload) {
      if (!item || typeof item.type !== 'string') throw new HttpError(400, 'Every item needs a type');
      if (item.type === 'skin_conductivity') addTimeline(user, item);
      else user.items.push(item);
    }
    return {};
  }
  if (key === 'GET activities' && args.length === 2) {
    const from = Number(args[0]), to = Number(args[1]);
    if (!Number.isFinite(from) || !Number.isFinite(to)) throw new HttpError(400, 'The range must be Unix seconds');
    return { payload: activities(user).filter(item => activityTime(item) >= from && activityTime(item) <= to) };
  }
  if (key === 'GET latest_stress_activity') {
    const stressful = activities(user).filter(item => item.stress_level >= 5);
    if (!stressful.length) return {};
    return { activity: stressful.reduce((a, b) => (activityTime(b) > activityTime(a) ? b : a)) };
  }
  const tz = query.get('tz');
  if (key === 'GET day_stress' && args.length === 1) {
    const day = parseDay(args[0], tz);
    const intervals = [];
    for (let h = 0; h < 24; h += 2) {
      const from = localSeconds(tz, day.y, day.m, day.d, h), to = localSeconds(tz, day.y, day.m, day.d, h + 2);
      intervals.push({ from, to, value: percent(stressIn(user, from, to)) });
    }
    return { intervals };
  }
  if (key === 'GET week_stress' && args.length === 1) {
    return { days: weekDays(tz, parseDay(args[0], tz)).map(([from, to]) => ({ day: from, value: stressIn(user, from, to).stressful })) };
  }
  if (key === 'GET day_stress_distribution' && args.length === 1) {
    const day = parseDay(args[0], tz);
    const s = stressIn(user, localSeconds(tz, day.y, day.m, day.d, 0), localSeconds(tz, day.y, day.m, day.d + 1, 0));
    return { stress: percent(s), no_stress: s.measured ? 100 - percent(s) : 0 };
  }
  if (key === 'GET week_stress_distribution' && args.length === 1) {
    const days = weekDays(tz, parseDay(args[0], tz)).map(([from, to]) => Object.assign({ day: from }, stressIn(user, from, to)));
    const s = { measured: 0, stressful: 0 };
    days.forEach(d => { s.measured += d.measured; s.stressful += d.stressful; });
    const result = { stress: percent(s), no_stress: s.measured ? 100 - percent(s) : 0 };
    const measured = days.filter(d => d.measured > 0);
    if (measured.length) {
      result.most_stressful_day = measured.reduce((a, b) => (b.stressful > a.stressful ? b : a)).day;
      result.least_stressful_day = measured.reduce((a, b) => (b.stressful < a.stressful ? b : a)).day;
    }
    return result;
  }
  throw new HttpError(404, 'No such endpoint');
}

function errorBody(code, reason) {
  return { code, status: 'error', message: STATUS_CODES[code] || 'Error', reason };
}

const server = https.createServer({
  key: fs.readFileSync(path.join(dir, 'key.pem')),
  cert: fs.readFileSync(path.join(dir, 'cert.pem')),
}, (req, res) => {
  let data = '';
  req.setEncoding('utf8');
  req.on('data', chunk => { data += chunk; });
  req.on('end', () => {
    let code = 200, answer;
    try {
      const url = new URL(req.url, 'https://service.example');
      const match = /^\/api\/2\.0\/(.+)$/.exec(url.pathname);
      if (!match) throw new HttpError(404, 'No such endpoint');
      let body = {};
      if (data.trim()) {
        try { body = JSON.parse(data); } catch (e) { throw new HttpError(400, 'The body is not JSON'); }
        if (body === null || typeof body !== 'object' || Array.isArray(body)) throw new HttpError(400, 'The body must be a JSON object');
      }
      answer = handle(req, match[1].split('/').filter(Boolean).map(decodeURIComponent), url.searchParams, body);
    } catch (e) {
      code = e instanceof HttpError ? e.code : 500;
      answer = errorBody(code, e.message);
    }
    console.log(`${new Date().toISOString()} ${req.method} ${req.url} ${code}`);
    res.writeHead(code, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(answer));
  });
});

// A port still held by a stopping instance is tried again for a few seconds.
let tries = 0;
server.on('error', e => {
  if (e.code === 'EADDRINUSE' && ++tries < 20) setTimeout(() => server.listen(port, '127.0.0.1'), 250);
  else { console.error(e.message); process.exit(1); }
});
server.listen(port, '127.0.0.1', () => console.log('listening on 127.0.0.1:' + port));

const parent = process.ppid;
setInterval(() => { if (process.ppid !== parent) process.exit(0); }, 1000);
